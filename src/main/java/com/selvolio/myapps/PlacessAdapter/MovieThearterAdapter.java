/*
 * No overrides: the activity and list of results go straight to PlacesAdapter, which inflates,
 * binds and handles taps.
 */
package com.selvolio.myapps.PlacessAdapter;

import com.selvolio.myapps.activities.NeayByPlaceActivity;
import com.selvolio.myapps.model.ResultDetailModel;

import java.util.ArrayList;

public class MovieThearterAdapter extends PlacesAdapter {

    public MovieThearterAdapter(NeayByPlaceActivity activity, ArrayList<ResultDetailModel> placeList) {
        super(activity, placeList);
    }
}
