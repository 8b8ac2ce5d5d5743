/*
 * Shows a three-column grid of dashboard tiles and opens a different screen for each tile. Each
 * tile is built from three lists that must line up index by index: titleEnglish, titleLogo and
 * titleGujrati. A tap is routed only by the tile's adapter position, through the chain of position
 * checks in MyViewHolder, which starts a screen with position-specific extras such as api_type and
 * ItemPosition. Reordering any list therefore also means reordering those branches. The options
 * menu adds a notification action view that opens the notifications screen, and two menu items
 * that onOptionsItemSelected handles.
 */
package com.selvolio.myapps.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selvolio.myapps.R;
import com.selvolio.myapps.activities.NeayByPlaceActivity;
import com.selvolio.myapps.activities.NotificationsActivity;
import com.selvolio.myapps.activities.PrarthnaActivity;
import com.selvolio.myapps.activities.common_activities.FavouriteActivity;
import com.selvolio.myapps.activities.dashboard.activities.AdvertisementActivity;
import com.selvolio.myapps.activities.dashboard.activities.CommonDashboadActivity;
import com.selvolio.myapps.activities.dashboard.activities.ContactUsActivity;
import com.selvolio.myapps.activities.dashboard.activities.DailyDarshanActivity;
import com.selvolio.myapps.activities.dashboard.activities.DownloadsActivity;
import com.selvolio.myapps.activities.dashboard.activities.FeedsActivity;
import com.selvolio.myapps.activities.dashboard.activities.NewsActivity;
import com.selvolio.myapps.activities.dashboard.activities.TemplesActivity;
import com.selvolio.myapps.activities.dashboard.activities.ViewBusinessDirectoryActivity;
import com.selvolio.myapps.activities.dashboard.folder_screens.AartiFolderActivity;
import com.selvolio.myapps.activities.dashboard.folder_screens.AudioFolderActivity;
import com.selvolio.myapps.activities.dashboard.folder_screens.GIFFolderActivity;
import com.selvolio.myapps.activities.dashboard.folder_screens.ImageFolderActivity;
import com.selvolio.myapps.activities.dashboard.folder_screens.MagazinesFolderActivity;
import com.selvolio.myapps.activities.dashboard.folder_screens.MessagesFolderActivity;
import com.selvolio.myapps.activities.dashboard.folder_screens.OtherinfoFolderActivity;
import com.selvolio.myapps.activities.dashboard.folder_screens.VideoFolderActivity;
import com.selvolio.myapps.custom.PrefUtils;
import com.selvolio.myapps.model.NotificationResponse;

import java.util.ArrayList;
import java.util.Arrays;

public class DashboardFragment extends Fragment {

    /**
     * Holds 18 labels, one per tile. Its size alone sets getItemCount, so titleLogo and
     * titleGujrati need at least as many entries, or onBindViewHolder throws
     * IndexOutOfBoundsException. The index of each label must match its branch in the click chain,
     * for example index 3 "Festival" goes to CommonDashboadActivity.
     */
    ArrayList<String> titleEnglish = new ArrayList<>(Arrays.asList("Daily Darshan", "Aarti Chalisa", "Other Info", "Festival",
            "Images", "News", "Messages", "Videos", "Audios", "GIF", "Magazines", "Near by Facility", "Feeds",
            "Contact Us", "Way To Temple", "Downloads", "Advertisement", "Business Directory"
    ));
    /**
     * Holds drawable resource ids, one per tile, at the same index as the labels in titleEnglish.
     * Glide loads them by id in onBindViewHolder.
     */
    ArrayList<Integer> titleLogo = new ArrayList<>(Arrays.asList(R.drawable.daily_darshan_image, R.drawable.daily_darshan, R.drawable.other_info, R.drawable.festivals,
            R.drawable.image, R.drawable.news, R.drawable.messages, R.drawable.video,
            R.drawable.audio, R.drawable.gif, R.drawable.magazine, R.drawable.near_me, R.drawable.feeds,
            R.drawable.contact_us, R.drawable.advertisement, R.drawable.dashdownload, R.drawable.advertisement, R.drawable.business_directory
    ));
    /**
     * Holds the second title shown under each tile, at the same index as titleEnglish. It also has
     * 18 entries.
     */
    ArrayList<String> titleGujrati = new ArrayList<>(Arrays.asList("डेली दर्शन", "आरती चालीसा", "अधर इनफार्मेशन",
            "फेस्टिवल", "इमेजिस", "समाचार", "संदेश", "वीडियो", "ऑडियो", "GIF", "मैगजीन",
            "नजदीकी सुविधाए", "फीड्स", "हमसे संपर्क करें", "मंदिर जाने का रास्ता",
            "डाउनलोड", "विज्ञापन", "व्यवसाय निर्देशिका"));
    private CustomAdapter customAdapter;
    /**
     * Stays null until onCreateOptionsMenu runs, where it is found inside the notification item's
     * action view.
     */
    TextView txtViewCount;
    int count;

    public DashboardFragment() {
    }

    /**
     * Passes no arguments Bundle, so all of the fragment's data comes from its field initializers.
     */
    public static DashboardFragment newInstance() {
        DashboardFragment fragment = new DashboardFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false for attachToRoot because the fragment framework attaches the returned view
        // to the container itself.
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // Without this call the framework would not invoke onCreateOptionsMenu or
        // onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true);
        // The adapter stores references to the fragment's own lists rather than copies.
        CustomAdapter customAdapter = new CustomAdapter(getActivity(), titleEnglish, titleLogo, titleGujrati);
        customAdapter.setClickListener(this);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewDashboard);
        // The lists are never changed after construction, so the grid size does not depend on item
        // content.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Three columns give 18 tiles in 6 rows. For example, position 4 ("Images") lands in the
        // second row, middle column.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(customAdapter);
        // Logs the three list sizes at error level, so a length mismatch is visible in logcat.
        // Each size should be 18.
        Log.e("size_img", "" + titleEnglish.size());
        Log.e("size_text", "" + titleLogo.size());
        Log.e("size_url", "" + titleGujrati.size());

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getActivity().getMenuInflater().inflate(R.menu.menu_fav, menu);
        // The notifications item uses a custom action view, and the count label lives inside that
        // view.
        MenuItem menuItem = menu.findItem(R.id.actionNotifications);
        View actionView = menuItem.getActionView();
        txtViewCount = (TextView) actionView.findViewById(R.id.txtCount);

        // Reads the saved notifications from PrefUtils. Any exception, such as a
        // NullPointerException when nothing is stored, is caught and printed, so building the menu
        // continues.
        try {
            ArrayList<NotificationResponse> notificationResponseArrayList = PrefUtils.getNotification(getActivity()).notificationResponseArrayList;
        } catch (Exception e) {
            e.printStackTrace();
        }

        txtViewCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

        // A custom action view does not pass its taps to onOptionsItemSelected, so the click is
        // handled directly on the view to open NotificationsActivity.
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NotificationsActivity.class);
                startActivity(intent);
            }
        });

        // Runs after this fragment's items are added, so the superclass sees the full menu.
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Binds one tile per position from the three index-aligned lists. Navigation lives in
     * MyViewHolder's click listener, not in onBindViewHolder.
     */
    private class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {

        Context context;
        ArrayList<String> titleEnglish;
        ArrayList<Integer> titleLogo;
        ArrayList<String> titleGujrati;


        /**
         * Keeps the list references it is given. Any later change to the fragment's lists would
         * show up here.
         */
        public CustomAdapter(Context context, ArrayList<String> titleEnglish, ArrayList<Integer> titleLogo, ArrayList<String> titleGujrati) {
            this.context = context;
            this.titleEnglish = titleEnglish;
            this.titleLogo = titleLogo;
            this.titleGujrati = titleGujrati;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates one item_dashboard tile per holder. Passing false lets RecyclerView attach
            // it.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_dashboard, parent, false);
            MyViewHolder viewHolder = new MyViewHolder(view);
            return viewHolder;

        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // Uses the same position to read all three lists, which is why they must stay aligned.
            holder.TitleEnglish.setText(titleEnglish.get(position));
            holder.TitleGujrati.setText(titleGujrati.get(position));

            // Loads the drawable id through Glide, tied to the fragment's activity, into the
            // tile's image.
            Glide.with(getActivity()).load(titleLogo.get(position)).into(holder.image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts only titleEnglish. The other lists are assumed to be at least this long.
            return titleEnglish.size();
        }

        public void setClickListener(DashboardFragment fragment) {
        }

        /**
         * Caches the tile's views and sets the tap routing once, when the holder is created.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView TitleEnglish, TitleGujrati;
            ImageView image;
            LinearLayout llMain;


            public MyViewHolder(View itemView) {
                super(itemView);

                // Replaces the adapter's context with the item view's context each time a holder
                // is created.
                context = itemView.getContext();
                TitleEnglish = (TextView) itemView.findViewById(R.id.TitleEnglish);
                TitleGujrati = (TextView) itemView.findViewById(R.id.TitleGujrati);
                image = (ImageView) itemView.findViewById(R.id.image);
                llMain = (LinearLayout) itemView.findViewById(R.id.llMain);

                // Sets the listener on llMain once per holder. The position is read at tap time
                // with getPosition, so a recycled holder routes to whatever tile it currently
                // shows.
                llMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Converts the position to a string and compares it with a digit string.
                        // For example, position 12 gives "12" and matches only the Feeds branch. A
                        // position outside 0 to 17, such as -1 during a layout change, matches no
                        // branch and nothing starts.
                        if (Integer.toString(getPosition()).equalsIgnoreCase("0")) {
                            // Daily Darshan sends a toolbar title, api_type "2" and the position
                            // as a string.
                            Intent i = new Intent(getActivity(), DailyDarshanActivity.class);
                            i.putExtra("toolbarTitle", "Daily Darshan");
                            i.putExtra("api_type", "2");
                            i.putExtra("ItemPosition", Integer.toString(getPosition()));
                            startActivity(i);
                        } else if (Integer.toString(getPosition()).equalsIgnoreCase("1")) {
                            // The Aarti Chalisa folder gets api_type "4" and no toolbar title.
                            Intent i = new Intent(getActivity(), AartiFolderActivity.class);
                            i.putExtra("api_type", "4");
                            i.putExtra("ItemPosition", Integer.toString(getPosition()));
                            startActivity(i);
                        } else if (Integer.toString(getPosition()).equalsIgnoreCase("2")) {
                            // Other Info passes only the position.
                            Intent i = new Intent(getActivity(), OtherinfoFolderActivity.class);
                            i.putExtra("ItemPosition", Integer.toString(getPosition()));
                            startActivity(i);
                        } else if (Integer.toString(getPosition()).equalsIgnoreCase("3")) {
                            // Festival reuses CommonDashboadActivity with api_type "5",
                            // youtube_api_type "17" and folder_id "0", together with its toolbar
                            // title.
                            Intent i = new Intent(getActivity(), CommonDashboadActivity.class);
                            i.putExtra("toolbarTitle", "Festival");
                            i.putExtra("api_type", "5");
                            i.putExtra("youtube_api_type", "17");
                            i.putExtra("folder_id", "0");
                            i.putExtra("ItemPosition", Integer.toString(getPosition()));
                            startActivity(i);
                        } else if (Integer.toString(getPosition()).equalsIgnoreCase("4")) {
                            // Images opens the image folder screen with api_type "13".
                            Intent i = new Intent(getActivity(), ImageFolderActivity.class);
                            i.putExtra("toolbarTitle", "Image");
                            i.putExtra("api_type", "13");
                            i.putExtra("ItemPosition", Integer.toString(getPosition()));
                            startActivity(i);
                        } else if (Integer.toString(getPosition()).equalsIgnoreCase("5")) {
                            // News sends api_type "6", youtube_api_type "18" and folder_id "0",
                            // but no toolbar title.
                            Intent i = new Intent(getActivity(), NewsActivity.class);
                            i.putExtra("api_type", "6");
                            i.putExtra("folder_id", "0");
                            i.putExtra("youtube_api_type", "18");
                            i.putExtra("ItemPosition", Integer.toString(getPosition()));
                            startActivity(i);
                        } else if (Integer.toString(getPosition()).equalsIgnoreCase("6")) {
                            // Messages opens its folder screen with api_type "7".
                            Intent i = new Intent(getActivity(), MessagesFolderActivity.class);
                            i.putExtra("api_type", "7");
                            i.putExtra("ItemPosition", Integer.toString(getPosition()));
                            startActivity(i);
                        } else if (Integer.toString(getPosition()).equalsIgnoreCase("7")) {
                            // Videos uses api_type "10", and the next two branches use "11" for
                            // Audio and "12" for GIF, each with its own toolbar title.
                            Intent i = new Intent(getActivity(), VideoFolderActivity.class);
                            i.putExtra("toolbarTitle", "Video");
                            i.putExtra("api_type", "10");
                            i.putExtra("ItemPosition", Integer.toString(getPosition()));
                            startActivity(i);
                        } else if (Integer.toString(getPosition()).equalsIgnoreCase("8")) {
                            Intent i = new Intent(getActivity(), AudioFolderActivity.class);
                            i.putExtra("toolbarTitle", "Audio");
                            i.putExtra("api_type", "11");
                            i.putExtra("ItemPosition", Integer.toString(getPosition()));
                            startActivity(i);
                        } else if (Integer.toString(getPosition()).equalsIgnoreCase("9")) {
                            Intent i = new Intent(getActivity(), GIFFolderActivity.class);
                            i.putExtra("toolbarTitle", "GIF");
                            i.putExtra("api_type", "12");
                            i.putExtra("ItemPosition", Integer.toString(getPosition()));
                            startActivity(i);
                        } else if (Integer.toString(getPosition()).equalsIgnoreCase("10")) {
                            // Magazines and the nearby-facility screen receive only ItemPosition.
                            Intent i = new Intent(getActivity(), MagazinesFolderActivity.class);
                            i.putExtra("ItemPosition", Integer.toString(getPosition()));
                            startActivity(i);
                        } else if (Integer.toString(getPosition()).equalsIgnoreCase("11")) {
                            Intent i = new Intent(getActivity(), NeayByPlaceActivity.class);
                            i.putExtra("ItemPosition", Integer.toString(getPosition()));
                            startActivity(i);
                        } else if (Integer.toString(getPosition()).equalsIgnoreCase("12")) {
                            // Feeds passes api_type "9" and folder_id "0" with its toolbar title.
                            Intent i = new Intent(getActivity(), FeedsActivity.class);
                            i.putExtra("toolbarTitle", "Feeds");
                            i.putExtra("api_type", "9");
                            i.putExtra("folder_id", "0");
                            i.putExtra("ItemPosition", Integer.toString(getPosition()));
                            startActivity(i);
                        } else if (Integer.toString(getPosition()).equalsIgnoreCase("13")) {
                            // Positions 13 to 17 start their screens with no extras: contact,
                            // temple route, downloads, advertisements and the business directory.
                            Intent i = new Intent(getActivity(), ContactUsActivity.class);
                            startActivity(i);
                        } else if (Integer.toString(getPosition()).equalsIgnoreCase("14")) {
                    Intent i = new Intent(getActivity(), TemplesActivity.class);
                    startActivity(i);
                }
                else if (Integer.toString(getPosition()).equalsIgnoreCase("15")) {
                    Intent i = new Intent(getActivity(), DownloadsActivity.class);
                    startActivity(i);
                }
                else if (Integer.toString(getPosition()).equalsIgnoreCase("16")) {
                    Intent i = new Intent(getActivity(), AdvertisementActivity.class);
                    startActivity(i);
                }  else if (Integer.toString(getPosition()).equalsIgnoreCase("17")) {
                    Intent i = new Intent(getActivity(), ViewBusinessDirectoryActivity.class);
                    startActivity(i);
                }
                    }
                });

            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handles the prarthna and fav items defined in menu_fav. Returning true marks the
        // selection as consumed.
        int id = item.getItemId();
        switch (id) {
            case R.id.prarthna: {
                Intent i = new Intent(getActivity(), PrarthnaActivity.class);
                startActivity(i);
                return true;
            }
            case R.id.fav: {
                Intent i = new Intent(getActivity(), FavouriteActivity.class);
                startActivity(i);
                return true;
            }
        }

        // Any other item id, including ones added by the host activity, falls through to the
        // default handling.
        return super.onOptionsItemSelected(item);
    }

}
