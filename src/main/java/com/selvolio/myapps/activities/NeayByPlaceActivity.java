/*
 * Shows nearby places in fourteen categories around the device's position, each category in its
 * own horizontal list, by sending one Places nearby search request per category. The position
 * comes either from the static gps field left by an earlier instance or from fused location
 * updates started after a location-settings check, and every new position calls load, which sends
 * all fourteen requests and sets up the lists. Each request method builds its URL from the shared
 * myLat, myLang, radius and key fields, parses the JSON reply with Gson and sets a new adapter on
 * its RecyclerView. The options menu opens a radius dialog whose Apply button sends all requests
 * again. Category headings switch between two string sets on each resume, based on a stored
 * language preference.
 */
package com.selvolio.myapps.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.selvolio.myapps.PlacessAdapter.BankAdapter;
import com.selvolio.myapps.PlacessAdapter.BookStoreAdapter;
import com.selvolio.myapps.PlacessAdapter.CarRepairAdapter;
import com.selvolio.myapps.PlacessAdapter.DoctorAdapter;
import com.selvolio.myapps.PlacessAdapter.GasStationsAdapter;
import com.selvolio.myapps.PlacessAdapter.GymAdapter;
import com.selvolio.myapps.PlacessAdapter.HospitalAdapter;
import com.selvolio.myapps.PlacessAdapter.LibraryAdapter;
import com.selvolio.myapps.PlacessAdapter.MovieThearterAdapter;
import com.selvolio.myapps.PlacessAdapter.PharmaciesAdapter;
import com.selvolio.myapps.PlacessAdapter.PoliceStationsAdapter;
import com.selvolio.myapps.PlacessAdapter.RestaurantAdapter;
import com.selvolio.myapps.PlacessAdapter.SchoolAdapter;
import com.selvolio.myapps.PlacessAdapter.ShoppingMallAdapter;
import com.selvolio.myapps.R;
import com.selvolio.myapps.custom.GetServiceCall;
import com.selvolio.myapps.custom.PrefUtils;
import com.selvolio.myapps.model.ResultDetailListModel;
import com.selvolio.myapps.model.ResultDetailModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * The LocationListener and GoogleApiClient callback methods declared here all have empty bodies.
 * Positions reach this screen only through mLocationCallback, and the GoogleApiClient is used only
 * for the location-settings check.
 */
public class NeayByPlaceActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    ProgressDialog progressDialog;
    /**
     * Sent as the key query parameter at the end of every request URL built by the fourteen
     * request methods.
     */
    String key = "YOUR_API_KEY";
    /**
     * locationArea is shown under the coordinates in the radius dialog. While it is empty, the
     * dialog shows just the coordinates followed by blank lines.
     */
    String locationArea = "", locatopn = "";
    /**
     * Each request appends "/json" and its query string to this base, and every reply is parsed as
     * JSON into ResultDetailListModel.
     */
    public static final String API_URL = "https://maps.googleapis.com/maps/api/place/nearbysearch";
    /**
     * Static, so it outlives this activity instance within the process. It is written only by
     * mLocationCallback, and a later onCreate that finds it set loads at once from that position
     * instead of asking for location again.
     */
    public static LatLng gps;
    /**
     * Coordinates are kept as decimal strings because they are only ever concatenated into request
     * URLs, the directions intent and dialog text. Both stay empty until a position is known.
     */
    String myLat = "";
    String myLang = "";
    /**
     * Search radius in meters, as text. The radius dialog runs Integer.parseInt on it, so it must
     * always hold a plain integer; it starts at 5000 and keeps any value the dialog wrote,
     * including across later calls to load.
     */
    String radius = "5000";
    /**
     * load overwrites this before each request. The request methods take it as a parameter, but
     * each one writes its own category name into the URL.
     */
    String type = "";
    /** location steady */
    FusedLocationProviderClient mFusedLocationClient;
    /**
     * Built in EnableGPSAutoMatically and reused by onActivityResult, so the settings check must
     * run before a resolution result can start updates.
     */
    LocationRequest locationRequest;
    /**
     * Most recent position from the fused provider. Its coordinates are copied into gps, myLat and
     * myLang.
     */
    Location mLastLocation;
    /** Hospital */
    private RecyclerView recycleViewHospitals;
    /**
     * Each category list field holds the results of the latest reply for that category. It is
     * replaced wholesale on every response and handed to a newly created adapter.
     */
    private ArrayList<ResultDetailModel> hospitalList;
    /**
     * Shared by every response handler except the hospital one, so it holds whichever of those
     * replies was parsed last. Code reading it cannot know which category it came from.
     */
    ResultDetailListModel resultDetailListModel;
    /** doctor */
    private RecyclerView recycleDoctor;
    private ArrayList<ResultDetailModel> doctorList;
    /** pharmacies */
    private RecyclerView recyclePharmacies;
    private ArrayList<ResultDetailModel> pharmaciesList;
    /** bank */
    private RecyclerView recycleBank;
    private ArrayList<ResultDetailModel> bankList;
    /** ATM */
    private RecyclerView recycleViewATM;
    /** Car Mehnaics */
    private RecyclerView recycleCarRepair;
    private ArrayList<ResultDetailModel> carReparList;
    /** Shopping Mall */
    private RecyclerView recycleCarShoppingMall;
    private ArrayList<ResultDetailModel> shoppingMallList;
    /** Schools */
    private RecyclerView recycleCarSchool;
    private ArrayList<ResultDetailModel> schoolList;
    /** Library */
    private RecyclerView recycleCarLibrary;
    private ArrayList<ResultDetailModel> libraryList;
    /** Book Store */
    private RecyclerView recycleCarBookStore;
    private ArrayList<ResultDetailModel> bookStroreList;
    /** Restaurant */
    private RecyclerView recycleCarRestaurant;
    private ArrayList<ResultDetailModel> restaurantList;
    /** Gas Stations */
    private RecyclerView recycleCarGasStations;
    private ArrayList<ResultDetailModel> gasStationsList;
    /** Gym */
    private RecyclerView recycleCarGym;
    private ArrayList<ResultDetailModel> gymList;
    /** Movie thearter */
    private RecyclerView recycleCarMovieThearter;
    private ArrayList<ResultDetailModel> movieThearterList;
    /** Police Stations */
    private RecyclerView recycleCarPoliceStations;
    private ArrayList<ResultDetailModel> policestaitionsList;
    /** TextView */
    TextView tvhosp, tvdoctor, tvphar, tvbank, tvcar, tvshop, tvschool, tvlib, tvbookst, tvrest, tvgas, tvgym, tvmovie, tvpolice;


    /**
     * Returns true only when an active network exists and reports connected or connecting.
     * onCreate uses it to decide whether to request a banner ad.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * The order matters here. The location client is created before anything can use it, then the
     * ad and the position are handled, and the heading views are found last. onResume, which runs
     * after onCreate, needs those views to be set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_neay_by_place);
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);

        // Must be assigned before the settings-check callback, onActivityResult or onDestroy use
        // it.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        AdView mAdView = findViewById(R.id.adView);
        // With a connection the banner ad is requested. Without one the ad view is hidden, so it
        // takes no space in the layout.
        if (isInternetAvailable()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

        } else {
            mAdView.setVisibility(View.GONE);
        }
        try {
            // A position saved by an earlier instance lets the lists load right away. For example,
            // gps latitude 12.97 becomes myLat "12.97". In this branch no location updates are
            // requested.
            if (gps != null) {
                myLat = "" + gps.latitude;
                myLang = "" + gps.longitude;
                load();
            } else {
                EnableGPSAutoMatically();

            }
        } catch (Exception e) {
            EnableGPSAutoMatically();
        }


        // The heading views are found after load runs. This is safe because load and the request
        // methods never touch them.
        setToolbar();
        tvhosp = findViewById(R.id.tvhosp);
        tvdoctor = findViewById(R.id.tvdoctor);
        tvphar = findViewById(R.id.tvphar);
        tvbank = findViewById(R.id.tvbank);
        tvcar = findViewById(R.id.tvcar);
        tvshop = findViewById(R.id.tvshop);
        tvschool = findViewById(R.id.tvschool);
        tvlib = findViewById(R.id.tvlib);
        tvbookst = findViewById(R.id.tvbookst);
        tvrest = findViewById(R.id.tvrest);
        tvgas = findViewById(R.id.tvgas);
        tvgym = findViewById(R.id.tvgym);
        tvmovie = findViewById(R.id.tvmovie);
        tvpolice = findViewById(R.id.tvpolice);

    }

    /**
     * Sends the fourteen category requests with the current coordinates and radius, then finds
     * each RecyclerView and gives it a horizontal layout. The response handlers set adapters on
     * those RecyclerView fields, so they depend on running only after load has returned and the
     * fields are assigned. It is called from onCreate and from each location update.
     */
    public void load() {
        progressDialog = new ProgressDialog(this);
        // radius is kept between calls, so a reload searches with the radius last chosen in the
        // radius dialog (5000 until then).
        type = "hospital";
        // Each call is made right after type is set to its category, but the called method builds
        // its own category string into the URL.
        doPostNetworkOperationHospital(myLat, myLang, radius, type);
        type = "doctor";
        doPostNetworkOperationDoctor(myLat, myLang, radius, type);
        type = "pharmacy";
        doPostNetworkOperationPharmacies(myLat, myLang, radius, type);
        type = "bank";
        doPostNetworkOperationBank(myLat, myLang, radius, type);
        type = "car_repair";
        doPostNetworkOperationCarRepair(myLat, myLang, radius, type);
        type = "shopping_mall";
        doPostNetworkOperationShoppingMall(myLat, myLang, radius, type);
        type = "school";
        doPostNetworkOperationSchool(myLat, myLang, radius, type);
        type = "library";
        doPostNetworkOperationLibrary(myLat, myLang, radius, type);
        type = "book_store";
        doPostNetworkOperationBookStore(myLat, myLang, radius, type);
        type = "restaurant";
        doPostNetworkOperationRestaurant(myLat, myLang, radius, type);
        type = "gas_station";
        doPostNetworkOperationGasStations(myLat, myLang, radius, type);
        type = "gym";
        doPostNetworkOperationGym(myLat, myLang, radius, type);
        type = "movie_theater";
        doPostNetworkOperationMovie(myLat, myLang, radius, type);
        type = "police";
        doPostNetworkOperationPolice(myLat, myLang, radius, type);

        // Every category uses the same setup: a fixed-size RecyclerView with a horizontal
        // LinearLayoutManager, so results scroll sideways. A repeated load finds the same views
        // again and gives each a new layout manager.
        recycleViewHospitals = findViewById(R.id.recycleViewHospitals);
        recycleViewHospitals.setHasFixedSize(true);
        recycleViewHospitals.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycleDoctor = findViewById(R.id.recycleDoctor);
        recycleDoctor.setHasFixedSize(true);
        recycleDoctor.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclePharmacies = findViewById(R.id.recyclePharmacies);
        recyclePharmacies.setHasFixedSize(true);
        recyclePharmacies.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycleBank = findViewById(R.id.recycleBank);
        recycleBank.setHasFixedSize(true);
        recycleBank.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycleCarRepair = findViewById(R.id.recycleCarRepair);
        recycleCarRepair.setHasFixedSize(true);
        recycleCarRepair.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycleCarShoppingMall = findViewById(R.id.recycleCarShoppingMall);
        recycleCarShoppingMall.setHasFixedSize(true);
        recycleCarShoppingMall.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycleCarSchool = findViewById(R.id.recycleCarSchool);
        recycleCarSchool.setHasFixedSize(true);
        recycleCarSchool.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycleCarLibrary = findViewById(R.id.recycleCarLibrary);
        recycleCarLibrary.setHasFixedSize(true);
        recycleCarLibrary.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycleCarBookStore = findViewById(R.id.recycleCarBookStore);
        recycleCarBookStore.setHasFixedSize(true);
        recycleCarBookStore.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycleCarRestaurant = findViewById(R.id.recycleCarRestaurant);
        recycleCarRestaurant.setHasFixedSize(true);
        recycleCarRestaurant.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycleCarGasStations = findViewById(R.id.recycleCarGasStations);
        recycleCarGasStations.setHasFixedSize(true);
        recycleCarGasStations.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycleCarGym = findViewById(R.id.recycleCarGym);
        recycleCarGym.setHasFixedSize(true);
        recycleCarGym.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycleCarMovieThearter = findViewById(R.id.recycleCarMovieThearter);
        recycleCarMovieThearter.setHasFixedSize(true);
        recycleCarMovieThearter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycleCarPoliceStations = findViewById(R.id.recycleCarPoliceStations);
        recycleCarPoliceStations.setHasFixedSize(true);
        recycleCarPoliceStations.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

    }


    /**
     * Connects a GoogleApiClient for the settings API and builds a high-accuracy location request.
     * It then asks the system whether the current location settings can meet that request. The
     * asynchronous answer decides whether updates start now, after a system dialog, or not at all.
     */
    public void EnableGPSAutoMatically() {
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();
        googleApiClient.connect();
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Preferred interval is 30000 ms. The fastest interval of 5000 ms caps how often updates
        // arrive even when other apps request faster ones.
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        // setAlwaysShow makes the resolution dialog offer the change directly, without a "never"
        // option.
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                final LocationSettingsStates state = result.getLocationSettingsStates();
                switch (status.getStatusCode()) {
                    // The settings already satisfy the request, so updates start at once. They are
                    // delivered on the looper of the thread running this callback, and each batch
                    // reaches mLocationCallback.
                    case LocationSettingsStatusCodes.SUCCESS:
                        mFusedLocationClient.requestLocationUpdates(locationRequest,
                                mLocationCallback,
                                Looper.myLooper());
                        break;
                    // The system can fix this with user consent. The dialog result returns to
                    // onActivityResult with request code 1000, so the two values must match.
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            status.startResolutionForResult(NeayByPlaceActivity.this, 1000);
                        } catch (IntentSender.SendIntentException e) {
                        }
                        break;
                    // Settings cannot be changed here, so no updates are requested and load never
                    // runs through this path.
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        break;
                }
            }
        });
    }

    /**
     * Receives location batches from the fused provider. Updates keep arriving at the request
     * interval until onDestroy removes them, and each one reloads every category.
     */
    LocationCallback mLocationCallback = new LocationCallback() {
        // Each batch stores the newest position in mLastLocation, the static gps field and the
        // coordinate strings, then calls load. Every update therefore sends all fourteen requests
        // again.
        @Override
        public void onLocationResult(LocationResult locationResult) {
            for (Location location : locationResult.getLocations()) {
                mLastLocation = locationResult.getLastLocation();
                // Saving the position in the static field lets a later instance of this activity
                // skip the location lookup in onCreate.
                gps = new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());
                myLat = "" + mLastLocation.getLatitude();
                myLang = "" + mLastLocation.getLongitude();
                load();
            }
        }
    };

    /**
     * Handles only the result of the settings dialog started with request code 1000. If the user
     * accepts, the same updates as the SUCCESS case start. Declining, or any other request code,
     * leaves the screen without a position.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getStringExtra("result");
                mFusedLocationClient.requestLocationUpdates(locationRequest,
                        mLocationCallback,
                        Looper.myLooper());
            }
        }
    }

    /**
     * Opens a directions view from the current coordinates to the given point through an
     * ACTION_VIEW intent. For example, myLat "12.9", myLang "77.6" and a destination of 13.0, 77.7
     * give saddr=12.9,77.6 and daddr=13.0,77.7. If no app can handle the intent, the exception
     * message is shown in a toast.
     */
    public void SetClickMapAction(final Double getsetlatitude, final Double getsetlongitude) {
        try {
            startActivity(new Intent(android.content.Intent.ACTION_VIEW,Uri.parse("http://maps.google.com/maps?saddr=" + myLat + "," + myLang + "&daddr=" + getsetlatitude + "," + getsetlongitude)));
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * A looser check than isInternetAvailable: it is true whenever an active network exists, even
     * one not yet connected. It gates every request method and the Apply button of the radius
     * dialog.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Requests hospitals. With myLat "12.9", myLang "77.6" and radius "5000", the query reads
     * location=12.9,77.6&radius=5000&types=hospital followed by the key. The type argument is not
     * read. This handler parses into a local variable, so it leaves the shared
     * resultDetailListModel untouched.
     */
    private void doPostNetworkOperationHospital(final String myLat, final String myLang, final String radius, final String type) {
        if (isNetworkConnected()) {
            // GetServiceCall is subclassed inline. start sends the request, and the reply comes
            // back through the overridden response or error method.
            new GetServiceCall(API_URL + "/json?location=" + myLat + "," + myLang + "&radius=" + radius + "&types=" + "hospital" + "&key=" + key, GetServiceCall.TYPE_JSONOBJECT) {
                @Override
                public void response(String response) {
                    Log.e("hospital response", "" + response);
                    Gson gson = new GsonBuilder().create();
                    ResultDetailListModel resultDetailModel = gson.fromJson(response, ResultDetailListModel.class);
                    hospitalList = resultDetailModel.getResultDetailModelArrayList();
                    // A new adapter is built for every reply and replaces the one already on the
                    // RecyclerView, so the list shows only the latest results.
                    HospitalAdapter adapter = new HospitalAdapter(NeayByPlaceActivity.this, hospitalList);
                    recycleViewHospitals.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void error(VolleyError error) {
                    // A failed request is only logged. The list keeps whatever adapter it had, or
                    // stays empty.
                    Log.e("login response...", "" + error);
                }
            }.start();
        } else {
            Toast.makeText(this, "Internet Connection  not Avaiable,Please Try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests doctors within the radius and shows them through DoctorAdapter. The reply is parsed
     * into the shared resultDetailListModel field before its list is stored in doctorList.
     */
    private void doPostNetworkOperationDoctor(final String myLat, final String myLang, final String radius, final String type) {
        if (isNetworkConnected()) {
            new GetServiceCall(API_URL + "/json?location=" + myLat + "," + myLang + "&radius=" + radius + "&types=" + "doctor" + "&key=" + key, GetServiceCall.TYPE_JSONOBJECT) {
                @Override
                public void response(String response) {
                    Log.e("doctor response", "" + response);
                    Gson gson = new GsonBuilder().create();
                    resultDetailListModel = gson.fromJson(response, ResultDetailListModel.class);
                    doctorList = resultDetailListModel.getResultDetailModelArrayList();
                    DoctorAdapter adapter = new DoctorAdapter(NeayByPlaceActivity.this, doctorList);
                    recycleDoctor.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void error(VolleyError error) {
                    Log.e("login response...", "" + error);
                }
            }.start();
        } else {
            Toast.makeText(this, "Internet Connection  not Avaiable,Please Try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests pharmacies and fills recyclePharmacies. Its offline toast is shorter than the
     * hospital and doctor versions and asks for no retry.
     */
    private void doPostNetworkOperationPharmacies(final String myLat, final String myLang, final String radius, final String type) {
        if (isNetworkConnected()) {
            new GetServiceCall(API_URL + "/json?location=" + myLat + "," + myLang + "&radius=" + radius + "&types=" + "pharmacy" + "&key=" + key, GetServiceCall.TYPE_JSONOBJECT) {
                @Override
                public void response(String response) {
                    Log.e("pharmacy response", "" + response);
                    Gson gson = new GsonBuilder().create();
                    resultDetailListModel = gson.fromJson(response, ResultDetailListModel.class);
                    pharmaciesList = resultDetailListModel.getResultDetailModelArrayList();
                    PharmaciesAdapter adapter = new PharmaciesAdapter(NeayByPlaceActivity.this, pharmaciesList);
                    recyclePharmacies.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void error(VolleyError error) {
                    Log.e("login response...", "" + error);
                }
            }.start();
        } else {
            Toast.makeText(this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests banks within the radius. The parsed list goes to bankList, and a new BankAdapter on
     * recycleBank displays it.
     */
    private void doPostNetworkOperationBank(final String myLat, final String myLang, final String radius, final String type) {
        if (isNetworkConnected()) {
            new GetServiceCall(API_URL + "/json?location=" + myLat + "," + myLang + "&radius=" + radius + "&types=" + "bank" + "&key=" + key, GetServiceCall.TYPE_JSONOBJECT) {
                @Override
                public void response(String response) {
                    Log.e("bank response", "" + response);
                    Gson gson = new GsonBuilder().create();
                    resultDetailListModel = gson.fromJson(response, ResultDetailListModel.class);
                    bankList = resultDetailListModel.getResultDetailModelArrayList();
                    BankAdapter adapter = new BankAdapter(NeayByPlaceActivity.this, bankList);
                    recycleBank.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void error(VolleyError error) {
                    Log.e("login response...", "" + error);
                }
            }.start();
        } else {
            Toast.makeText(this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests car repair places. Results are stored in carReparList and displayed through
     * CarRepairAdapter in recycleCarRepair.
     */
    private void doPostNetworkOperationCarRepair(final String myLat, final String myLang, final String radius, final String type) {
        if (isNetworkConnected()) {
            new GetServiceCall(API_URL + "/json?location=" + myLat + "," + myLang + "&radius=" + radius + "&types=" + "car_repair" + "&key=" + key, GetServiceCall.TYPE_JSONOBJECT) {
                @Override
                public void response(String response) {
                    Log.e("car_repair response", "" + response);
                    Gson gson = new GsonBuilder().create();
                    resultDetailListModel = gson.fromJson(response, ResultDetailListModel.class);
                    carReparList = resultDetailListModel.getResultDetailModelArrayList();
                    CarRepairAdapter adapter = new CarRepairAdapter(NeayByPlaceActivity.this, carReparList);
                    recycleCarRepair.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void error(VolleyError error) {
                    Log.e("login response...", "" + error);
                }
            }.start();
        } else {
            Toast.makeText(this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests shopping malls. The list is held in shoppingMallList and shown in
     * recycleCarShoppingMall.
     */
    private void doPostNetworkOperationShoppingMall(final String myLat, final String myLang, final String radius, final String type) {
        if (isNetworkConnected()) {
            new GetServiceCall(API_URL + "/json?location=" + myLat + "," + myLang + "&radius=" + radius + "&types=" + "shopping_mall" + "&key=" + key, GetServiceCall.TYPE_JSONOBJECT) {
                @Override
                public void response(String response) {
                    Log.e("shopping_mall response", "" + response);
                    Gson gson = new GsonBuilder().create();
                    resultDetailListModel = gson.fromJson(response, ResultDetailListModel.class);
                    shoppingMallList = resultDetailListModel.getResultDetailModelArrayList();
                    ShoppingMallAdapter adapter = new ShoppingMallAdapter(NeayByPlaceActivity.this, shoppingMallList);
                    recycleCarShoppingMall.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void error(VolleyError error) {
                    Log.e("login response...", "" + error);
                }
            }.start();
        } else {
            Toast.makeText(this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests schools. Each reply replaces schoolList and the adapter on recycleCarSchool.
     */
    private void doPostNetworkOperationSchool(final String myLat, final String myLang, final String radius, final String type) {
        if (isNetworkConnected()) {
            new GetServiceCall(API_URL + "/json?location=" + myLat + "," + myLang + "&radius=" + radius + "&types=" + "school" + "&key=" + key, GetServiceCall.TYPE_JSONOBJECT) {
                @Override
                public void response(String response) {
                    Log.e("school response", "" + response);
                    Gson gson = new GsonBuilder().create();
                    resultDetailListModel = gson.fromJson(response, ResultDetailListModel.class);
                    schoolList = resultDetailListModel.getResultDetailModelArrayList();
                    SchoolAdapter adapter = new SchoolAdapter(NeayByPlaceActivity.this, schoolList);
                    recycleCarSchool.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void error(VolleyError error) {
                    Log.e("login response...", "" + error);
                }
            }.start();
        } else {
            Toast.makeText(this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests libraries and shows them through LibraryAdapter. A failed request is only logged,
     * leaving the previous list in place.
     */
    private void doPostNetworkOperationLibrary(final String myLat, final String myLang, final String radius, final String type) {
        if (isNetworkConnected()) {
            new GetServiceCall(API_URL + "/json?location=" + myLat + "," + myLang + "&radius=" + radius + "&types=" + "library" + "&key=" + key, GetServiceCall.TYPE_JSONOBJECT) {
                @Override
                public void response(String response) {
                    Log.e("library response", "" + response);
                    Gson gson = new GsonBuilder().create();
                    resultDetailListModel = gson.fromJson(response, ResultDetailListModel.class);
                    libraryList = resultDetailListModel.getResultDetailModelArrayList();
                    LibraryAdapter adapter = new LibraryAdapter(NeayByPlaceActivity.this, libraryList);
                    recycleCarLibrary.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void error(VolleyError error) {
                    Log.e("login response...", "" + error);
                }
            }.start();
        } else {
            Toast.makeText(this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests book stores. The results land in bookStroreList and are displayed in
     * recycleCarBookStore.
     */
    private void doPostNetworkOperationBookStore(final String myLat, final String myLang, final String radius, final String type) {
        if (isNetworkConnected()) {
            new GetServiceCall(API_URL + "/json?location=" + myLat + "," + myLang + "&radius=" + radius + "&types=" + "book_store" + "&key=" + key, GetServiceCall.TYPE_JSONOBJECT) {
                @Override
                public void response(String response) {
                    Log.e("book_store response", "" + response);
                    Gson gson = new GsonBuilder().create();
                    resultDetailListModel = gson.fromJson(response, ResultDetailListModel.class);
                    bookStroreList = resultDetailListModel.getResultDetailModelArrayList();
                    BookStoreAdapter adapter = new BookStoreAdapter(NeayByPlaceActivity.this, bookStroreList);
                    recycleCarBookStore.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void error(VolleyError error) {
                    Log.e("login response...", "" + error);
                }
            }.start();
        } else {
            Toast.makeText(this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests restaurants within the current radius and binds them to recycleCarRestaurant
     * through RestaurantAdapter.
     */
    private void doPostNetworkOperationRestaurant(final String myLat, final String myLang, final String radius, final String type) {
        if (isNetworkConnected()) {
            new GetServiceCall(API_URL + "/json?location=" + myLat + "," + myLang + "&radius=" + radius + "&types=" + "restaurant" + "&key=" + key, GetServiceCall.TYPE_JSONOBJECT) {
                @Override
                public void response(String response) {
                    Log.e("restaurant response", "" + response);
                    Gson gson = new GsonBuilder().create();
                    resultDetailListModel = gson.fromJson(response, ResultDetailListModel.class);
                    restaurantList = resultDetailListModel.getResultDetailModelArrayList();
                    RestaurantAdapter adapter = new RestaurantAdapter(NeayByPlaceActivity.this, restaurantList);
                    recycleCarRestaurant.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void error(VolleyError error) {
                    Log.e("login response...", "" + error);
                }
            }.start();
        } else {
            Toast.makeText(this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests gas stations. The category sent is gas_station, and results go to gasStationsList
     * and recycleCarGasStations.
     */
    private void doPostNetworkOperationGasStations(final String myLat, final String myLang, final String radius, final String type) {
        if (isNetworkConnected()) {
            new GetServiceCall(API_URL + "/json?location=" + myLat + "," + myLang + "&radius=" + radius + "&types=" + "gas_station" + "&key=" + key, GetServiceCall.TYPE_JSONOBJECT) {
                @Override
                public void response(String response) {
                    Log.e("gas_station response", "" + response);
                    Gson gson = new GsonBuilder().create();
                    resultDetailListModel = gson.fromJson(response, ResultDetailListModel.class);
                    gasStationsList = resultDetailListModel.getResultDetailModelArrayList();
                    GasStationsAdapter adapter = new GasStationsAdapter(NeayByPlaceActivity.this, gasStationsList);
                    recycleCarGasStations.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void error(VolleyError error) {
                    Log.e("login response...", "" + error);
                }
            }.start();
        } else {
            Toast.makeText(this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests gyms and replaces the adapter on recycleCarGym with one built from the new gymList.
     */
    private void doPostNetworkOperationGym(final String myLat, final String myLang, final String radius, final String type) {
        if (isNetworkConnected()) {
            new GetServiceCall(API_URL + "/json?location=" + myLat + "," + myLang + "&radius=" + radius + "&types=" + "gym" + "&key=" + key, GetServiceCall.TYPE_JSONOBJECT) {
                @Override
                public void response(String response) {
                    Log.e("gym response", "" + response);
                    Gson gson = new GsonBuilder().create();
                    resultDetailListModel = gson.fromJson(response, ResultDetailListModel.class);
                    gymList = resultDetailListModel.getResultDetailModelArrayList();
                    GymAdapter adapter = new GymAdapter(NeayByPlaceActivity.this, gymList);
                    recycleCarGym.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void error(VolleyError error) {
                    Log.e("login response...", "" + error);
                }
            }.start();
        } else {
            Toast.makeText(this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests movie theaters using the movie_theater category. Results are shown in
     * recycleCarMovieThearter.
     */
    private void doPostNetworkOperationMovie(final String myLat, final String myLang, final String radius, final String type) {
        if (isNetworkConnected()) {
            new GetServiceCall(API_URL + "/json?location=" + myLat + "," + myLang + "&radius=" + radius + "&types=" + "movie_theater" + "&key=" + key, GetServiceCall.TYPE_JSONOBJECT) {
                @Override
                public void response(String response) {
                    Log.e("movie_theater response", "" + response);
                    Gson gson = new GsonBuilder().create();
                    resultDetailListModel = gson.fromJson(response, ResultDetailListModel.class);
                    movieThearterList = resultDetailListModel.getResultDetailModelArrayList();
                    MovieThearterAdapter adapter = new MovieThearterAdapter(NeayByPlaceActivity.this, movieThearterList);
                    recycleCarMovieThearter.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void error(VolleyError error) {
                    Log.e("login response...", "" + error);
                }
            }.start();
        } else {
            Toast.makeText(this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests police stations using the police category. This is the last of the fourteen calls
     * in both load and the radius dialog.
     */
    private void doPostNetworkOperationPolice(final String myLat, final String myLang, final String radius, final String type) {
        if (isNetworkConnected()) {
            new GetServiceCall(API_URL + "/json?location=" + myLat + "," + myLang + "&radius=" + radius + "&types=" + "police" + "&key=" + key, GetServiceCall.TYPE_JSONOBJECT) {
                @Override
                public void response(String response) {
                    Log.e("police response", "" + response);
                    Gson gson = new GsonBuilder().create();
                    resultDetailListModel = gson.fromJson(response, ResultDetailListModel.class);
                    policestaitionsList = resultDetailListModel.getResultDetailModelArrayList();
                    PoliceStationsAdapter adapter = new PoliceStationsAdapter(NeayByPlaceActivity.this, policestaitionsList);
                    recycleCarPoliceStations.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void error(VolleyError error) {
                    Log.e("login response...", "" + error);
                }
            }.start();
        } else {
            Toast.makeText(this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Plays the reverse of the open and close animations set in onCreate whenever the screen
        // pauses.
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    @Override
    protected void onDestroy() {
        // Runs even when updates were never requested, for example when onCreate reused gps. In
        // that case the callback has nothing registered.
        super.onDestroy();
        // Updates requested in EnableGPSAutoMatically or onActivityResult end with the screen.
        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
    }

    /**
     * Makes the layout toolbar the action bar, titles it and gives it a back arrow. Tapping the
     * arrow finishes this activity instead of using the up-navigation menu item.
     */
    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran just before
        // with the layout toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (toolbar != null) {
            toolbar.setTitle("Facilities Near by");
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




    /**
     * Supplies the menu whose help item opens the radius dialog.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_near_by, menu);
        return true;
    }

    /**
     * The help item opens the radius dialog and consumes the event. Every other item goes to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_menu_help:
                DialogForNearByPlacesChange();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Shows a borderless dialog with a transparent background that outside touches cannot close;
     * only its OK text dismisses it. The radius dialog shows it when Apply is pressed without a
     * network. Any exception while building it is swallowed, so nothing appears.
     */
    private void ShowNodatFoundDialog() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_nodata_found);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
            dialog.setCanceledOnTouchOutside(false);

            TextView txtDialogRetryOk = (TextView) dialog.findViewById(R.id.txtDialogRetryOk);

            txtDialogRetryOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
            dialog.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }


    /**
     * Shows the radius picker. The seek bar works in kilometers while radius is stored in meters,
     * so values are scaled by 1000 both ways. The dialog cannot be cancelled by back or an outside
     * touch; only Close or Apply dismisses it, and Apply resends every category request.
     */
    private void DialogForNearByPlacesChange() {
        try {
            AlertDialog.Builder builder1;
            LayoutInflater inflater;
            builder1 = new AlertDialog.Builder(this);
            inflater = getLayoutInflater();
            // Call this method to get the inflater from the layout inflator class
            View customLayout = inflater.inflate(R.layout.dialog_nearplaces_changes, null);
            builder1.setView(customLayout);
            final AlertDialog dialog = builder1.create();
            dialog.setCancelable(false);
            dialog.show();
            LinearLayout linearClose = customLayout.findViewById(R.id.linearClose);
            TextView txtAreaName = customLayout.findViewById(R.id.txtAreaName);
            TextView txtApply = customLayout.findViewById(R.id.txtApply);
            DiscreteSeekBar seekBar = customLayout.findViewById(R.id.seekBar);
            // Opens at the current radius in kilometers. For example, "5000" becomes progress 5.
            // Integer division drops any remainder below a full kilometer.
            seekBar.setProgress(Integer.parseInt(radius) / (1000));
            txtAreaName.setText(myLat + " , " + myLang + "\n\n" + locationArea);
            // The transformer runs whenever the bar formats its value and writes radius as a side
            // effect. For example, dragging to 8 sets radius to "8000". The value changes during
            // dragging, so Close keeps it and the next load searches with it.
            seekBar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
                @Override
                public int transform(int value) {
                    radius = (value * 1000) + "";
                    return value;
                }
            });
            // Close only dismisses. Any radius written while dragging stays in effect.
            linearClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Apply dismisses first, then checks the network. Offline, it shows the no-data dialog
            // instead of sending requests.
            txtApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (isNetworkConnected()) {
                        Log.e("upradius", radius);
                        // Radii under 5000 m are raised to 5000. For example, a slider value of 2
                        // gives "2000", which becomes "5000" and is kept for later loads. Both
                        // branches then send the same fourteen requests with the current
                        // coordinates.
                        if (Integer.parseInt(radius) < 5000) {
                            radius = "5000";
                            Log.e("lowradius", radius);
                            doPostNetworkOperationHospital(myLat, myLang, radius, type);
                            doPostNetworkOperationDoctor(myLat, myLang, radius, type);
                            doPostNetworkOperationPharmacies(myLat, myLang, radius, type);
                            doPostNetworkOperationBank(myLat, myLang, radius, type);
                            doPostNetworkOperationCarRepair(myLat, myLang, radius, type);
                            doPostNetworkOperationShoppingMall(myLat, myLang, radius, type);
                            doPostNetworkOperationSchool(myLat, myLang, radius, type);
                            doPostNetworkOperationLibrary(myLat, myLang, radius, type);
                            doPostNetworkOperationBookStore(myLat, myLang, radius, type);
                            doPostNetworkOperationRestaurant(myLat, myLang, radius, type);
                            doPostNetworkOperationGasStations(myLat, myLang, radius, type);
                            doPostNetworkOperationGym(myLat, myLang, radius, type);
                            doPostNetworkOperationMovie(myLat, myLang, radius, type);
                            doPostNetworkOperationPolice(myLat, myLang, radius, type);

                        } else {
                            Log.e("highradius", radius);
                            doPostNetworkOperationHospital(myLat, myLang, radius, type);
                            doPostNetworkOperationDoctor(myLat, myLang, radius, type);
                            doPostNetworkOperationPharmacies(myLat, myLang, radius, type);
                            doPostNetworkOperationBank(myLat, myLang, radius, type);
                            doPostNetworkOperationCarRepair(myLat, myLang, radius, type);
                            doPostNetworkOperationShoppingMall(myLat, myLang, radius, type);
                            doPostNetworkOperationSchool(myLat, myLang, radius, type);
                            doPostNetworkOperationLibrary(myLat, myLang, radius, type);
                            doPostNetworkOperationBookStore(myLat, myLang, radius, type);
                            doPostNetworkOperationRestaurant(myLat, myLang, radius, type);
                            doPostNetworkOperationGasStations(myLat, myLang, radius, type);
                            doPostNetworkOperationGym(myLat, myLang, radius, type);
                            doPostNetworkOperationMovie(myLat, myLang, radius, type);
                            doPostNetworkOperationPolice(myLat, myLang, radius, type);

                        }

                    } else {
                        ShowNodatFoundDialog();
                    }

                }
            });
            // The transparent background is set after show, so the rounded custom layout is what
            // the user sees. Any exception while building the dialog is swallowed and no dialog
            // appears.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {

        }

    }

    /**
     * Relabels the fourteen headings on each resume, so a language change made elsewhere shows
     * when the user returns. getIs_Eng picks the unprefixed string set; otherwise the h_ set is
     * used. Any exception while reading the preference falls back to the unprefixed set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (PrefUtils.getCurrntLang(this).getIs_Eng()) {
                tvhosp.setText(getResources().getString(R.string.hospitals));
                tvdoctor.setText(getResources().getString(R.string.doctor));
                tvphar.setText(getResources().getString(R.string.pharmacies));
                tvbank.setText(getResources().getString(R.string.bank));
                tvcar.setText(getResources().getString(R.string.car_repair));
                tvshop.setText(getResources().getString(R.string.shopping_mall));
                tvschool.setText(getResources().getString(R.string.school));
                tvlib.setText(getResources().getString(R.string.library));
                tvbookst.setText(getResources().getString(R.string.book_store));
                tvrest.setText(getResources().getString(R.string.restaurant));
                tvgas.setText(getResources().getString(R.string.gas_stations));
                tvgym.setText(getResources().getString(R.string.gym));
                tvmovie.setText(getResources().getString(R.string.movie_thearter));
                tvpolice.setText(getResources().getString(R.string.police_stations));
            } else {
                tvhosp.setText(getResources().getString(R.string.h_hospitals));
                tvdoctor.setText(getResources().getString(R.string.h_doctor));
                tvphar.setText(getResources().getString(R.string.h_pharmacies));
                tvbank.setText(getResources().getString(R.string.h_bank));
                tvcar.setText(getResources().getString(R.string.h_car_repair));
                tvshop.setText(getResources().getString(R.string.h_shopping_mall));
                tvschool.setText(getResources().getString(R.string.h_school));
                tvlib.setText(getResources().getString(R.string.h_library));
                tvbookst.setText(getResources().getString(R.string.h_book_store));
                tvrest.setText(getResources().getString(R.string.h_restaurant));
                tvgas.setText(getResources().getString(R.string.h_gas_stations));
                tvgym.setText(getResources().getString(R.string.h_gym));
                tvmovie.setText(getResources().getString(R.string.h_movie_thearter));
                tvpolice.setText(getResources().getString(R.string.h_police_stations));
            }
        } catch (Exception e) {
            tvhosp.setText(getResources().getString(R.string.hospitals));
            tvdoctor.setText(getResources().getString(R.string.doctor));
            tvphar.setText(getResources().getString(R.string.pharmacies));
            tvbank.setText(getResources().getString(R.string.bank));
            tvcar.setText(getResources().getString(R.string.car_repair));
            tvshop.setText(getResources().getString(R.string.shopping_mall));
            tvschool.setText(getResources().getString(R.string.school));
            tvlib.setText(getResources().getString(R.string.library));
            tvbookst.setText(getResources().getString(R.string.book_store));
            tvrest.setText(getResources().getString(R.string.restaurant));
            tvgas.setText(getResources().getString(R.string.gas_stations));
            tvgym.setText(getResources().getString(R.string.gym));
            tvmovie.setText(getResources().getString(R.string.movie_thearter));
            tvpolice.setText(getResources().getString(R.string.police_stations));
        }
    }

    /**
     * Empty. This screen gets positions from the fused provider through mLocationCallback, not
     * through this listener.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * Empty. The GoogleApiClient is connected only for the settings check, whose answer arrives in
     * the ResultCallback in EnableGPSAutoMatically.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    /**
     * Empty, so a failed connection to Play services shows nothing to the user.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }
}
