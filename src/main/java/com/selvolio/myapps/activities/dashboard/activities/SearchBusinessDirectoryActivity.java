/*
 * Searches a business directory and lists the matches. Each search posts the keyword and the
 * stored user id to an endpoint and parses the reply with Gson into BusinessDirectoryResponce. Its
 * entries are copied into the shared businessDirectoryDetailModels list, and a new CustomAdapter
 * over that list is bound to the RecyclerView. An empty search runs once at start, and
 * pull-to-refresh repeats the empty search until a query is submitted; after that the refresh
 * listener is replaced so it repeats that query. Tapping a card opens
 * BusinessDirectoryDetailsActivity with the entry's fields as extras.
 */
package com.selvolio.myapps.activities.dashboard.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.selvolio.myapps.R;
import com.selvolio.myapps.activities.BusinessDirectoryDetailsActivity;
import com.selvolio.myapps.custom.PostServiceCall;
import com.selvolio.myapps.custom.PrefUtils;
import com.selvolio.myapps.model.BusinessDirectoryDetailModel;
import com.selvolio.myapps.model.BusinessDirectoryResponce;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchBusinessDirectoryActivity extends AppCompatActivity {

    RecyclerView rvBusiness;
    String id;
    /**
     * One list is reused across searches: each response clears and refills it, and every
     * CustomAdapter holds a reference to this same list.
     */
    ArrayList<BusinessDirectoryDetailModel> businessDirectoryDetailModels = new ArrayList<>();
    SwipeRefreshLayout swipe_refresh_layout;
    /**
     * Holds the last keyword passed to doPostNetworkOperationSearch.
     */
    String que = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_business_directory);
        setToolbar();

        rvBusiness = (RecyclerView) findViewById(R.id.rvBusiness);

        swipe_refresh_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // View.post queues the first load on the main thread's message queue, so it runs after
        // onCreate returns; the empty keyword sends an unfiltered search string.
        swipe_refresh_layout.post(new Runnable() {
            @Override
            public void run() {
                // This false is soon replaced: doPostNetworkOperationSearch turns the spinner on
                // again when a network is present.
                swipe_refresh_layout.setRefreshing(false);
                doPostNetworkOperationSearch("");
            }
        });
        swipe_refresh_layout.setColorSchemeResources(R.color.blue, R.color.blue, R.color.blue);
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A zero delay still queues the search at the end of the main queue, so it runs
                // after onRefresh returns.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipe_refresh_layout.setRefreshing(true);
                        doPostNetworkOperationSearch("");
                    }
                }, 0);
            }
        });
    }

    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Search Business Directory");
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        final MenuItem myActionMenuItem = menu.findItem(R.id.action_search);

        SearchView searchView = (SearchView) MenuItemCompat.getActionView(myActionMenuItem);

        // Expands the search field at once, so it is open when the menu appears.
        myActionMenuItem.expandActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(final String query) {
                swipe_refresh_layout.setColorSchemeResources(R.color.blue, R.color.blue, R.color.blue);
                // Each submit installs a new refresh listener that captures this query, so a later
                // pull repeats the latest submitted search, trimmed.
                swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                swipe_refresh_layout.setRefreshing(true);
                                doPostNetworkOperationSearch(query.trim());
                                Log.e("keyword", query);
                            }
                        }, 0);
                    }
                });
                doPostNetworkOperationSearch(query.trim());
                // Returning false lets the SearchView also carry out its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Typing alone starts no search; only a submit does.
                return true;
            }

        });

        MenuItemCompat.setOnActionExpandListener(myActionMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {


                // Returning true lets the collapse go ahead.
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {

                // Returning true lets the expansion go ahead.
                return true;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        if (item.getItemId() == R.id.action_search) {
            // Taps on the search item are consumed here, because its action view handles them.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }

    private void doPostNetworkOperationSearch(String name) {
        if (isNetworkConnected()) {
            // The spinner stays on while the request runs; the response, error and offline paths
            // each turn it off.
            swipe_refresh_layout.setRefreshing(true);
            swipe_refresh_layout.setRefreshing(true);
            JSONObject registrationObject = new JSONObject();

            try {
                que = name;
                registrationObject.put("keyword", name);
                registrationObject.put("user_id", PrefUtils.getUser(SearchBusinessDirectoryActivity.this).user_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.e("registrationObject", "" + registrationObject);

            PostServiceCall postServiceCall = new PostServiceCall("https://selvolio.example/godapp1/search_business_directory.php", registrationObject) {

                @Override
                public void response(String response) {
                    swipe_refresh_layout.setRefreshing(false);
                    Log.e("response", "" + response);
                    // The animator and layout manager are set again on every response; a grid with
                    // one column lays the cards out as a single vertical list.
                    rvBusiness.setHasFixedSize(true);
                    rvBusiness.setItemAnimator(new DefaultItemAnimator());
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(SearchBusinessDirectoryActivity.this, 1);
                    rvBusiness.setLayoutManager(gridLayoutManager);
                    Gson gson = new GsonBuilder().create();
                    BusinessDirectoryResponce businessDirectoryResponce = gson.fromJson(response, BusinessDirectoryResponce.class);

                    // Clearing before addAll makes each response replace the earlier results
                    // instead of adding to them.
                    businessDirectoryDetailModels.clear();
                    businessDirectoryDetailModels.addAll(businessDirectoryResponce.businessDirectoryDetailModels);

                    // A fresh adapter is built for every response rather than notifying the one
                    // already attached.
                    CustomAdapter customAdapter = new CustomAdapter(SearchBusinessDirectoryActivity.this, businessDirectoryDetailModels);
                    rvBusiness.setAdapter(customAdapter);

                }

                @Override
                public void error(String response) {
                    swipe_refresh_layout.setRefreshing(false);
                    Log.e(" response error...", "" + response);
                }
            };
            postServiceCall.call();
        } else {
            swipe_refresh_layout.setRefreshing(false);
            Toast.makeText(SearchBusinessDirectoryActivity.this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the list given to the constructor, which here is the activity's own
     * businessDirectoryDetailModels. The click handler's reads from that field therefore reach the
     * same entries as businessList.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {
        Context context;
        private ArrayList<BusinessDirectoryDetailModel> businessList;

        public CustomAdapter(Context context, ArrayList<BusinessDirectoryDetailModel> businessList) {
            this.context = context;
            this.businessList = businessList;

        }


        @Override
        public CustomAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // attachToRoot is false because RecyclerView adds the item view itself.
            View itemLayoutView2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.business_directory_list_item, viewGroup, false);
            CustomAdapter.MyViewHolder myViewHolder2 = new CustomAdapter.MyViewHolder(itemLayoutView2);
            return myViewHolder2;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView txtCompanyName;
            TextView txtProfession;
            TextView txtAddress;
            SimpleDraweeView imgCompany;
            CardView cvBusiness;

            public MyViewHolder(View v) {
                super(v);
                txtCompanyName = (TextView) v.findViewById(R.id.txtCompanyName);
                txtProfession = (TextView) v.findViewById(R.id.txtProfession);
                txtAddress = (TextView) v.findViewById(R.id.txtAddress);
                imgCompany = (SimpleDraweeView) v.findViewById(R.id.imgCompany);
                cvBusiness = (CardView) v.findViewById(R.id.cvBusiness);

            }
        }

        @Override
        public void onBindViewHolder(final CustomAdapter.MyViewHolder holder, final int position) {
            holder.txtCompanyName.setText(businessList.get(position).company_name);
            holder.txtProfession.setText(businessList.get(position).profession);
            // Joins the parts with commas in this order; for example, address "A", area "B",
            // pincode "123456", city "C" and state "D" give "A, B, 123456, C, D". A null part
            // shows as "null".
            holder.txtAddress.setText(businessList.get(position).address + ", "
                    + businessList.get(position).area + ", "
                    + businessList.get(position).pincode + ", "
                    + businessList.get(position).city + ", "
                    + businessList.get(position).state);
            // Progressive rendering is on, so partly decoded images arrive through
            // onIntermediateImageSet as well.
            ImageRequest imageRequest1 =
                    ImageRequestBuilder
                            .newBuilderWithSource(Uri.parse(businessList.get(position).image))
                            .setProgressiveRenderingEnabled(true)
                            .build();
            AbstractDraweeController controller1 = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest1)
                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                            if (imageInfo == null) {
                                return;
                            }
                            QualityInfo qualityInfo = imageInfo.getQualityInfo();
                            // Sets the aspect ratio from the decoded size; an 800x400 image gives
                            // 2.0, so the view's height becomes half its width.
                            holder.imgCompany.setAspectRatio(((float) imageInfo.getWidth()) / imageInfo.getHeight());

                        }

                        @Override
                        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                            if (imageInfo == null) {
                                return;
                            }
                            QualityInfo qualityInfo = imageInfo.getQualityInfo();
                            holder.imgCompany.setAspectRatio(((float) imageInfo.getWidth()) / imageInfo.getHeight());
                        }

                    })
                    .setOldController(holder.imgCompany.getController())
                    .build();
            holder.imgCompany.setController(controller1);

            // The listener is set again on each bind, and it captures the position being bound.
            holder.cvBusiness.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SearchBusinessDirectoryActivity.this, BusinessDirectoryDetailsActivity.class);
                    // The details screen receives "edit" as its type, along with every field of
                    // the tapped entry.
                    intent.putExtra("type","edit");
                    intent.putExtra("id",businessDirectoryDetailModels.get(position).id);
                    intent.putExtra("name",businessDirectoryDetailModels.get(position).company_name);
                    intent.putExtra("about_company",businessDirectoryDetailModels.get(position).about_company);
                    intent.putExtra("profession",businessDirectoryDetailModels.get(position).profession);
                    intent.putExtra("address",businessDirectoryDetailModels.get(position).address);
                    intent.putExtra("area",businessDirectoryDetailModels.get(position).area);
                    intent.putExtra("city",businessDirectoryDetailModels.get(position).city);
                    intent.putExtra("state",businessDirectoryDetailModels.get(position).state);
                    intent.putExtra("pincode",businessDirectoryDetailModels.get(position).pincode);
                    intent.putExtra("email",businessDirectoryDetailModels.get(position).email);
                    intent.putExtra("website",businessDirectoryDetailModels.get(position).website);
                    intent.putExtra("image",businessDirectoryDetailModels.get(position).image);
                    intent.putExtra("show_mobile",businessDirectoryDetailModels.get(position).show_mobile);
                    intent.putExtra("mobile",businessDirectoryDetailModels.get(position).mobile);
                    startActivity(intent);
                }
            });

        }


        @Override
        public int getItemCount() {
            // The count follows the shared list, so it matches the size of the latest response.
            return businessList.size();
        }

    }

}
