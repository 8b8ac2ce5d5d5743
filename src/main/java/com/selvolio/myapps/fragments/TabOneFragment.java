/*
 * Fetches a list of prarthna entries and the current user's likes from a remote service, then
 * shows them in a RecyclerView where each row can be liked or shared. Three places start a load by
 * calling doPostNetworkOperation: a runnable posted on the swipe layout in onCreateView,
 * pull-to-refresh, and onResume. Each successful load replaces both lists and sets a new adapter.
 * A like updates the row's count and icon at once and posts the like. Its reply shows the server
 * message and then triggers a notification request that carries the id returned by that reply. The
 * adapter is an inner class, so it calls the fragment's network methods and resources directly.
 */
package com.selvolio.myapps.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvolio.myapps.R;
import com.selvolio.myapps.custom.PostServiceCall;
import com.selvolio.myapps.custom.PrefUtils;
import com.selvolio.myapps.model.PrarthanaLikes;
import com.selvolio.myapps.model.PrarthnaDetails;
import com.selvolio.myapps.model.PrarthnaResponse;
import com.selvolio.myapps.model.StatusModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TabOneFragment extends Fragment {
    /**
     * Keys for the arguments Bundle; newInstance writes them and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    RecyclerView rectab1;
    private SwipeRefreshLayout swipe_refresh_layout;

    /**
     * Both lists are replaced wholesale on each successful fetch, and the adapter is given these
     * same list objects.
     */
    List<PrarthnaDetails> responseList = new ArrayList<>();
    List<PrarthanaLikes> likesList = new ArrayList<>();

    public TabOneFragment() {
        // Required empty public constructor
    }

    /**
     * Passing values through setArguments lets them survive when the system re-creates the
     * fragment with its empty constructor.
     */
    public static TabOneFragment newInstance(String param1, String param2) {
        TabOneFragment fragment = new TabOneFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the empty constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tab1, container, false);
        rectab1 = view.findViewById(R.id.rectab1);
        swipe_refresh_layout = view.findViewById(R.id.swipe_refresh_layout);
        // Posting defers the first load until the layout has been attached and laid out, so the
        // spinner can be driven safely.
        swipe_refresh_layout.post(new Runnable() {
            @Override
            public void run() {
                // The spinner is cleared here; doPostNetworkOperation turns it back on only if a
                // network is present, otherwise it stays off and a toast appears.
                swipe_refresh_layout.setRefreshing(false);
                doPostNetworkOperation();
            }
        });
        swipe_refresh_layout.setColorSchemeResources(R.color.blue, R.color.blue, R.color.blue);
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A delay of 0 queues the reload on the main looper after the refresh callback
                // returns, instead of running it inside that callback.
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

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this screen re-fetches. On first display this runs alongside the load
        // posted from onCreateView.
        doPostNetworkOperation();
    }

    /**
     * Sends the stored user's user_id. On reply it parses a PrarthnaResponse, reverses both lists
     * in place and installs a fresh layout manager and adapter built from them. Errors and the
     * offline path only clear the spinner, and the offline path also shows a toast.
     */
    private void doPostNetworkOperation() {
        if (isNetworkConnected()) {
            swipe_refresh_layout.setRefreshing(true);
            JSONObject jbody = new JSONObject();

            try {
                // If put throws, the exception is printed and the request still goes out without
                // user_id.
                jbody.put("user_id", PrefUtils.getUser(getActivity()).user_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            new PostServiceCall("https://prayers.example/godapp1/fetch_prarthna.php", jbody) {
                @Override
                public void response(String json) {
                    Log.e("Payoutresponse", json);
                    swipe_refresh_layout.setRefreshing(false);
                    Gson gson = new GsonBuilder().create();
                    PrarthnaResponse prarthnaResponse = gson.fromJson(json, PrarthnaResponse.class);
                    responseList = prarthnaResponse.getResult();
                    likesList = prarthnaResponse.getMyLikes();
                    // For example, a result of [A, B, C] is shown as C, B, A. The order of
                    // likesList has no effect on matching, because the adapter scans all of it.
                    Collections.reverse(responseList);
                    Collections.reverse(likesList);

                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                    rectab1.setLayoutManager(mLayoutManager);
                    // The new adapter holds freshly parsed entries, so each row's liked state is
                    // worked out again from likesList.
                    recAdapter sAdapter = new recAdapter(responseList, likesList);
                    rectab1.setAdapter(sAdapter);
                }

                @Override
                public void error(String msg) {
                    Log.e("response", msg.toString());
                    swipe_refresh_layout.setRefreshing(false);
                }
            }.call();
        } else {
            swipe_refresh_layout.setRefreshing(false);
            Toast.makeText(getContext(), "No internet connection available...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The check only asks whether the system reports an active network, not whether the service
     * can be reached.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Posts my_user_id, username and last_id; the reply or error is only logged. It is called only
     * from the like reply, with the id that reply returns.
     */
    private void doPostNetworkOperationNotification(String lastId) {
        if (isNetworkConnected()) {
            JSONObject jbody = new JSONObject();

            try {
                jbody.put("my_user_id", PrefUtils.getUser(getActivity()).user_id);
                jbody.put("username", PrefUtils.getUser(getActivity()).username);
                jbody.put("last_id", lastId);
                Log.e("request", jbody.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            new PostServiceCall("https://prayers.example/godapp1/firebase/send_prarthana_push.php", jbody) {
                @Override
                public void response(String json) {
                    Log.e("response", "" + json);
                }

                @Override
                public void error(String msg) {
                    Log.e(" response error...", "" + msg);
                }
            }.call();
        } else {
            Toast.makeText(getActivity(), "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts prarthna_id and user_id. The reply is parsed into a StatusModel, its message is shown
     * as a toast and its last_contact_id is passed to the notification request.
     */
    private void doPostNetworkOperationLike(String id) {
        if (isNetworkConnected()) {
            JSONObject jbody = new JSONObject();

            try {
                jbody.put("prarthna_id", id);
                jbody.put("user_id", PrefUtils.getUser(getActivity()).user_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            new PostServiceCall("https://prayers.example/godapp1/prarthna_like.php", jbody) {
                @Override
                public void response(String json) {
                    Log.e("Payoutresponse", json);
                    if (getActivity() == null)
                        return; // the screen was left before the reply came
                    Gson gson = new GsonBuilder().create();
                    StatusModel statusModel = gson.fromJson(json, StatusModel.class);
                    Toast.makeText(getActivity(), statusModel.message + "", Toast.LENGTH_SHORT).show();
                    // The notification request waits for the like reply, because it needs the id
                    // from that reply.
                    doPostNetworkOperationNotification(statusModel.last_contact_id);
                }

                @Override
                public void error(String msg) {
                    Log.e("response", msg.toString());
                }
            }.call();
        } else {
            Toast.makeText(getContext(), "No internet connection available...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds each entry in main to a row; likesItems is used only to decide whether a row shows as
     * liked.
     */
    public class recAdapter extends RecyclerView.Adapter<recAdapter.RecViewHolder> {
        List<PrarthnaDetails> main = new ArrayList<>();
        List<PrarthanaLikes> likesItems = new ArrayList<>();

        public recAdapter(List<PrarthnaDetails> main, List<PrarthanaLikes> likesItems) {
            this.main = main;
            this.likesItems = likesItems;
        }

        @Override
        public RecViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view_prarthna, viewGroup, false);
            RecViewHolder recVH = new RecViewHolder(view);
            return recVH;
        }

        @Override
        public void onBindViewHolder(final RecViewHolder holder, final int position) {
            //it is used for bind the data...
            holder.tvmain.setText(main.get(position).getPrarthna());
            // The delete control is hidden in every row of this list.
            holder.fldeletepr.setVisibility(View.GONE);

            // An entry with an empty username shows its mobile number instead. Any exception, such
            // as a null username, is logged and leaves tvname with whatever text the recycled view
            // held.
            try {
                if (main.get(position).getUsername().equalsIgnoreCase("")) {
                    holder.tvname.setText(main.get(position).getMobile());
                } else {
                    holder.tvname.setText(main.get(position).getUsername());
                }
            } catch (Exception e) {
                Log.e("MainExcep", e.toString());
            }
            holder.tvtime.setText(main.get(position).getCreatedAt());
            // The count string is joined to the resource suffix, so a count of "5" shows as 5
            // followed by that text.
            holder.tvdetail.setText(main.get(position).getPrarthnaLike() + getString(R.string.people_prarthana));

            // A case-insensitive id match against any like sets isLiked to true. Nothing here sets
            // it back to false, so the flag can only turn on.
            for (int i = 0; i < likesItems.size(); i++) {
                if (likesItems.get(i).getPrarthnaId().equalsIgnoreCase(main.get(position).getPrarthnaId())) {
                    main.get(position).isLiked = true;
                    break;
                }
            }

            if (main.get(position).isLiked) {
                holder.imgPray.setImageDrawable(getResources().getDrawable(R.drawable.pray_done_123));
            } else {
                holder.imgPray.setImageDrawable(getResources().getDrawable(R.drawable.pray));
            }

            // Only the first tap on an unliked row counts. The count is parsed from its string
            // form, so "4" becomes "5". The row's text and icon change before the server replies,
            // and isLiked blocks a second tap from posting again. A non-numeric count makes
            // parseInt throw NumberFormatException.
            holder.llclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!main.get(position).isLiked) {
                        int count = Integer.parseInt(main.get(position).getPrarthnaLike());
                        count = count + 1;

                        main.get(position).setPrarthnaLike(count + "");
                        doPostNetworkOperationLike(main.get(position).getPrarthnaId());
                        holder.tvdetail.setText(main.get(position).getPrarthnaLike() + getString(R.string.people_prarthana));
                        holder.imgPray.setImageDrawable(getResources().getDrawable(R.drawable.pray_done_123));
                        main.get(position).isLiked = true;
                    }
                }
            });

            holder.llshare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The shared text is the entry, a blank line and then the app's share string.
                    // The chooser lets the user pick the target app.
                    String message = main.get(position).getPrarthna() + "\n\n" + getResources().getString(R.string.main_shareapp);
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT, message);
                    startActivity(Intent.createChooser(share, "Share using"));
                }
            });
        }

        @Override
        public int getItemCount() {
            return main.size();
        }

        /**
         * Looks up each row's child views once, when the row is inflated.
         */
        public class RecViewHolder extends RecyclerView.ViewHolder {
            FrameLayout fldeletepr;
            TextView tvname, tvtime, tvmain, tvdetail;
            ImageView imgsmall, imgPray;
            LinearLayout llclick, llshare;
            TextView txtPray;

            public RecViewHolder(View itemView) {
                super(itemView);
                //inside the constructor write the code to find the id
                fldeletepr = itemView.findViewById(R.id.fldeletepr);
                tvname = itemView.findViewById(R.id.tvname);
                tvtime = itemView.findViewById(R.id.tvtime);
                tvmain = itemView.findViewById(R.id.tvmain);
                tvdetail = itemView.findViewById(R.id.tvdetail);
                imgsmall = itemView.findViewById(R.id.imgsmall);
                llclick = itemView.findViewById(R.id.llclick);
                llshare = itemView.findViewById(R.id.llshare);
                imgPray = itemView.findViewById(R.id.imgPray);
                txtPray = itemView.findViewById(R.id.txtPray);

                try {
                    // The label follows the stored language setting. Any exception while reading
                    // it falls back to the prarthna string.
                    if (PrefUtils.getCurrntLang(getContext()).getIs_Eng()) {
                        txtPray.setText(getResources().getString(R.string.prarthna));
                    } else {
                        txtPray.setText(getResources().getString(R.string.h_prarthna));
                    }
                } catch (Exception e) {
                    txtPray.setText(getResources().getString(R.string.prarthna));
                }
            }
        }
    }
}
