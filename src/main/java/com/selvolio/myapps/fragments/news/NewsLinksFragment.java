/*
 * Loads one category of news links and lists them. onCreateView posts a first load and wires swipe
 * refresh, and both go through doPostNetworkOperation. That method sends the subclass's type in
 * the request body, parses the reply with Gson and installs a new NewsAdapter on the list. The
 * inner adapter binds the title, date and image of each entry.
 */
package com.selvolio.myapps.fragments.news;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selvolio.myapps.R;
import com.selvolio.myapps.custom.PostServiceCall;
import com.selvolio.myapps.model.DashboardNewsModel;
import com.selvolio.myapps.model.DashboardNewsResponse;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A news tab of NewsActivity: the news links of one type from fetch_news.php. A tap opens the
 * link. LocalNewsFragment, HindiNewsFragment and EnglishNewsFragment each give their type.
 */
public abstract class NewsLinksFragment extends Fragment {

    /**
     * Fixed at construction by the subclass and sent unchanged as the "type" field of every
     * request.
     */
    private final String type;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipe_refresh_layout;

    /**
     * Subclasses pass a fixed type from their no-argument constructors, which the framework needs
     * in order to re-create them.
     */
    protected NewsLinksFragment(String type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_balaji, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // The layout manager is set once here, so each load only has to swap the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipe_refresh_layout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        // Runs the first load after the view is attached; the spinner appears only if the network
        // check in doPostNetworkOperation passes.
        swipe_refresh_layout.post(new Runnable() {
            @Override
            public void run() {
                swipe_refresh_layout.setRefreshing(false);
                doPostNetworkOperation();
            }
        });
        swipe_refresh_layout.setColorSchemeResources(R.color.blue, R.color.blue, R.color.blue);
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The zero-delay post moves the reload to the next main-thread turn instead of
                // running it inside the refresh callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipe_refresh_layout.setRefreshing(true);
                        doPostNetworkOperation();
                    }
                }, 0);
            }
        });
        return view;
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any active network counts as connected; the check does not test whether the server can
        // be reached.
        return cm.getActiveNetworkInfo() != null;
    }

    private void doPostNetworkOperation() {
        if (isNetworkConnected()) {
            swipe_refresh_layout.setRefreshing(true);
            JSONObject registrationObject = new JSONObject();
            try {
                registrationObject.put("type", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new PostServiceCall("https://api.example/app/fetch_news.php", registrationObject) {
                @Override
                public void response(String response) {
                    // Every reply installs a new adapter, so after a refresh only the latest list
                    // is shown.
                    swipe_refresh_layout.setRefreshing(false);
                    Log.e("response", "" + response);
                    // If the reply has no dashboardNewsModels, the adapter gets null and
                    // getItemCount reports zero rows.
                    DashboardNewsResponse newsResponse = new GsonBuilder().create().fromJson(response, DashboardNewsResponse.class);
                    recyclerView.setAdapter(new NewsAdapter(newsResponse.dashboardNewsModels));
                }

                @Override
                public void error(String error) {
                    // On error the spinner stops and any previous adapter stays in place.
                    swipe_refresh_layout.setRefreshing(false);
                    Log.e(" response error...", "" + error);
                }
            }.call();
        } else {
            swipe_refresh_layout.setRefreshing(false);
            Toast.makeText(getActivity(), "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.MyViewHolder> {

        /**
         * May be null; getItemCount treats a null list as empty.
         */
        ArrayList<DashboardNewsModel> newsList;

        public NewsAdapter(ArrayList<DashboardNewsModel> newsList) {
            this.newsList = newsList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_link, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            final DashboardNewsModel news = newsList.get(position);
            holder.txtNewsTitle.setText(news.name);
            holder.txtNewsDate.setText(news.created_at);
            // A null image string clears the picture instead of being parsed, so a recycled row
            // does not keep the previous entry's image.
            holder.imgNews.setImageURI(news.image == null ? null : Uri.parse(news.image));
            // The listener is set again on each bind, so a recycled row opens the url of the entry
            // it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is the enclosing fragment's startActivity, which NewsAdapter can call
                    // because it is a non-static inner class.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(news.url)));
                }
            });
        }

        @Override
        public int getItemCount() {
            return newsList == null ? 0 : newsList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView imgNews;
            TextView txtNewsTitle, txtNewsDate;

            /**
             * The three child views are looked up once per holder, so each bind only sets their
             * content.
             */
            public MyViewHolder(View itemView) {
                super(itemView);
                imgNews = (SimpleDraweeView) itemView.findViewById(R.id.imgNews);
                txtNewsTitle = (TextView) itemView.findViewById(R.id.txtNewsTitle);
                txtNewsDate = (TextView) itemView.findViewById(R.id.txtNewsDate);
            }
        }
    }
}
