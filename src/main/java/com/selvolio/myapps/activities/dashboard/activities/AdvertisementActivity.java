/*
 * Shows a single-column, pull-to-refresh list of advertisements that are fetched as JSON pages
 * from a remote endpoint and parsed with Gson. onCreate sets up the toolbar, the RecyclerView and
 * the SwipeRefreshLayout, then queues the first fetch. doPostNetworkOperation resets the page
 * counter, posts a request and installs a new CustomAdapter over the parsed list. While binding
 * rows near the end, the adapter asks for the next page and appends it to that same list. The
 * activity and its inner adapter share currentPage, isServiceCalled and advertisementListModel.
 */
package com.selvolio.myapps.activities.dashboard.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Animatable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.selvolio.myapps.R;
import com.selvolio.myapps.activities.AdvertisementDetailPageActivity;
import com.selvolio.myapps.custom.CircleProgressBarDrawable;
import com.selvolio.myapps.custom.PostServiceCall;
import com.selvolio.myapps.custom.PrefUtils;
import com.selvolio.myapps.model.AdvertisementDetailModel;
import com.selvolio.myapps.model.AdvertisementListModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertisementActivity extends AppCompatActivity {
    RecyclerView recyclerViewAds;
    /**
     * Holds the most recently parsed response, replaced by both the refresh and the next-page
     * paths. The adapter reads its total to stop paging and writes its list back into it before
     * the detail screen opens.
     */
    AdvertisementListModel advertisementListModel;
    CustomAdapter customAdapter;

    View footerView;
    private boolean isTablet;
    /**
     * Holds the list from the latest response. After a refresh it is the same object the adapter
     * holds and appends to, but a next-page response points it at that page's list only.
     */
    private ArrayList<AdvertisementDetailModel> advertisementDetailModels;
    private SwipeRefreshLayout swipe_refresh_layout;
    /**
     * Set when a next-page request starts and cleared by its response or error, so binding more
     * rows cannot send a second one meanwhile.
     */
    private boolean isServiceCalled = false;
    /**
     * Request body, rebuilt for each call, holding a single "page" key whose value is a string.
     */
    JSONObject registrationObject;
    /**
     * Is -1 for the first fetch and grows by one before each next-page request; paging stops once
     * it equals the total reported by the latest response.
     */
    int currentPage = -1;


    /**
     * Builds the list screen and starts the first load; later loads come from pull-to-refresh or
     * from the adapter's paging.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement);
        setToolbar();
        try {
            // If the boolean resource is not found, the exception is printed and isTablet keeps
            // its default of false.
            isTablet = getResources().getBoolean(R.bool.isTablet);
        } catch (Resources.NotFoundException exception) {
            exception.printStackTrace();
        }
        recyclerViewAds = (RecyclerView) findViewById(R.id.recyclerViewAds);
        recyclerViewAds.setHasFixedSize(true);
        recyclerViewAds.setItemAnimator(new DefaultItemAnimator());
        // A span count of 1 lays the rows out in one column, like a vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(AdvertisementActivity.this, 1);
        recyclerViewAds.setLayoutManager(gridLayoutManager);
        recyclerViewAds.setItemAnimator(new DefaultItemAnimator());

        swipe_refresh_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        // Posting to the layout queues the first fetch on the UI thread, so it runs after onCreate
        // returns rather than during it.
        swipe_refresh_layout.post(new Runnable() {

            @Override
            public void run() {
                swipe_refresh_layout.setRefreshing(false);
                doPostNetworkOperation();
            }
        });
        swipe_refresh_layout.setColorSchemeResources(R.color.blue, R.color.blue, R.color.blue);

        // refresh listener
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            // Each pull re-runs the full first-page fetch, which replaces the adapter and drops
            // pages loaded earlier.
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        swipe_refresh_layout.setRefreshing(true);
                        doPostNetworkOperation();
                    }
                }, 0);
            }
        });
    }

    //setting toolbar
    private void setToolbar() {
        // The navigation arrow simply finishes this activity, returning to whatever started it.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Advertisements");
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();

                }
            });
        }
    }

    /*Check internet connection*/
    private boolean isNetworkConnected() {
        // Reports true whenever any active network exists; it does not check that the server can
        // be reached.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Loads the first page from scratch and shows the spinner until a response or error arrives.
     */
    private void doPostNetworkOperation() {

        // Resetting to -1 means the first next-page request after a refresh asks for page "0".
        currentPage = -1;
        if (isNetworkConnected()) {
            swipe_refresh_layout.setRefreshing(true);
            registrationObject = new JSONObject();

            try {
                registrationObject.put("page", "" + currentPage);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("url main", "https://backend.example/app/fetch_advertisements.php");
            Log.e("page id", "" + currentPage);

            // The anonymous subclass supplies the response and error callbacks, and call() sends
            // the POST with registrationObject as its body.
            new PostServiceCall("https://backend.example/app/fetch_advertisements.php", registrationObject) {
                @Override
                public void response(String string) {

                    swipe_refresh_layout.setRefreshing(false);
                    Log.e("response", "" + string);

                    Gson gson = new GsonBuilder().create();
                    // The whole body is parsed into the list model, and a new adapter is built
                    // over its list, so the view shows only this response's rows.
                    advertisementListModel = gson.fromJson(string, AdvertisementListModel.class);
                    advertisementDetailModels = advertisementListModel.advertisementDetailModelArrayList;
                    customAdapter = new CustomAdapter(AdvertisementActivity.this, advertisementDetailModels);
                    recyclerViewAds.setAdapter(customAdapter);
                    Log.e("size", "" + advertisementDetailModels.size());

                }

                @Override
                public void error(String string) {

                    swipe_refresh_layout.setRefreshing(false);
                    Log.e(" response error...", "" + string);
                }

            }.call();
        } else {
            // Without a network only a toast is shown, and the list already on screen is left
            // unchanged.
            swipe_refresh_layout.setRefreshing(false);
            Toast.makeText(AdvertisementActivity.this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /*custom Adapter for showing data*/
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {

        Context context;
        ArrayList<AdvertisementDetailModel> advertisementList;

        /**
         * Keeps the given list by reference, so pages appended here also grow the list the
         * activity passed in.
         */
        public CustomAdapter(Context context, ArrayList<AdvertisementDetailModel> advertisementList) {
            this.context = context;
            this.advertisementList = advertisementList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.custom_advertisement_list_item, parent, false);

            return new MyViewHolder(itemView);
        }

        /**
         * Fills one row from its model, wires the image loads and click handlers, and may trigger
         * the next-page request.
         */
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            holder.txtCompanyName.setText(advertisementList.get(position).ad_name);
            holder.txtMobile.setText(advertisementList.get(position).mobile);
            holder.txtTitle.setText(advertisementList.get(position).short_description);
            holder.txtDescription.setText(advertisementList.get(position).long_description);

            // Progressive rendering lets a partly downloaded logo appear before the full image
            // arrives.
            ImageRequest logoRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(advertisementList.get(position).logo))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            // Passing the holder's previous controller lets Fresco reuse it when a recycled row is
            // rebound.
            AbstractDraweeController logoController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(logoRequest)
                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                            if (imageInfo != null) {
                                imageInfo.getQualityInfo();
                            }
                        }

                        @Override
                        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                            if (imageInfo != null) {
                                imageInfo.getQualityInfo();
                            }
                        }
                    })
                    .setOldController(holder.imgCompanyLogo.getController())
                    .build();
            holder.imgCompanyLogo.setController(logoController);

            // the large image resizes its view to the loaded image's aspect ratio
            ImageRequest largeRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(advertisementList.get(position).large))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            AbstractDraweeController largeController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(largeRequest)
                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                            if (imageInfo != null) {
                                // The view's aspect ratio is set to width divided by height, so an
                                // 800×400 image gives 2.0 and the view becomes twice as wide as it
                                // is tall.
                                holder.imgAdvertisement.setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
                                imageInfo.getQualityInfo();
                            }
                        }

                        @Override
                        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                            if (imageInfo != null) {
                                holder.imgAdvertisement.setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
                                imageInfo.getQualityInfo();
                            }
                        }
                    })
                    .setOldController(holder.imgAdvertisement.getController())
                    .build();
            holder.imgAdvertisement.setController(largeController);

            // The circular progress indicator is drawn in the primary color with a bar width of 10
            // while the large image loads.
            CircleProgressBarDrawable progressBarDrawable = new CircleProgressBarDrawable();
            progressBarDrawable.setColor(getResources().getColor(R.color.colorPrimary));
            progressBarDrawable.setBarWidth(10);

            holder.imgAdvertisement.getHierarchy()
                    .setProgressBarImage(progressBarDrawable);

            holder.imgPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The number is read back from the row's text view and sent as a "tel:" URI.
                    // ACTION_CALL dials immediately, and Android requires the CALL_PHONE
                    // permission for it.
                    String  contact_num = holder.txtMobile.getText().toString();

                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:"+contact_num));
                    startActivity(intent);


                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The adapter's full list, including appended pages, is stored in the latest
                    // model and saved through PrefUtils, so the position passed to the detail
                    // screen indexes into that saved list.
                    advertisementListModel.advertisementDetailModelArrayList = advertisementList;
                    PrefUtils.setAdvertisementList(advertisementListModel, AdvertisementActivity.this);
                    Intent i=new Intent(AdvertisementActivity.this,AdvertisementDetailPageActivity.class);
                    i.putExtra("position", position);
                    AdvertisementActivity.this.startActivity(i);
                }
            });

            // load the next page when the list nears its end
            if (!isServiceCalled && currentPage != advertisementListModel.total && (position == (advertisementList.size() - 2) || position == (advertisementList.size() - 3))) {
                isServiceCalled = true;
                currentPage = currentPage + 1;

                try {
                    registrationObject = new JSONObject();
                    registrationObject.put("page", "" + currentPage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("url main iii", "https://backend.example/app/fetch_advertisements.php");
                Log.e("page id iii", "" + currentPage);

                new PostServiceCall("https://backend.example/app/fetch_advertisements.php", registrationObject) {
                    @Override
                    public void response(String string) {

                        Log.e("response", "" + string);

                        Gson gson = new GsonBuilder().create();
                        // Replacing the model refreshes total for the next stop check. The new
                        // page's items are then appended, and notifyDataSetChanged rebinds every
                        // row before the flag is cleared.
                        advertisementListModel = gson.fromJson(string, AdvertisementListModel.class);
                        advertisementDetailModels = advertisementListModel.advertisementDetailModelArrayList;
                        advertisementList.addAll(advertisementListModel.advertisementDetailModelArrayList);
                        notifyDataSetChanged();
                        isServiceCalled = false;
                    }

                    @Override
                    public void error(String string) {

                        Log.e(" response error...", "" + string);
                        // Clearing the flag lets a later bind trigger again, but currentPage has
                        // already been incremented, so that request asks for the following page
                        // number.
                        isServiceCalled = false;
                    }

                }.call();
            }
        }

        @Override
        public int getItemCount() {
            // The count follows the shared list, so it grows as pages are appended.
            return advertisementList.size();
        }

        /**
         * Finds each row's views once, when the row is inflated, so rebinding a recycled row does
         * not search the layout again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView txtCompanyName;
            TextView txtMobile;
            TextView txtTitle;
            TextView txtDescription;
            SimpleDraweeView imgCompanyLogo;
            SimpleDraweeView imgAdvertisement;
            ImageView imgPhone;


            public MyViewHolder(View itemView) {
                super(itemView);
                txtCompanyName = (TextView) itemView.findViewById(R.id.txtCompanyName);
                txtMobile = (TextView) itemView.findViewById(R.id.txtMobile);
                txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
                txtDescription = (TextView) itemView.findViewById(R.id.txtDescription);

                imgCompanyLogo = (SimpleDraweeView) itemView.findViewById(R.id.imgCompanyLogo);
                imgAdvertisement = (SimpleDraweeView) itemView.findViewById(R.id.imgAdvertisement);
                imgPhone = (ImageView) itemView.findViewById(R.id.imgPhone);
            }
        }
    }
}
