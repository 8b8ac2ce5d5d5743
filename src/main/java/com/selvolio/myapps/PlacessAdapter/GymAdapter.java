/*
 * Keeps every method of PlacesAdapter as is; its constructor just passes the activity and result
 * list to super.
 */
package com.selvolio.myapps.PlacessAdapter;

import com.selvolio.myapps.activities.NeayByPlaceActivity;
import com.selvolio.myapps.model.ResultDetailModel;

import java.util.ArrayList;

public class GymAdapter extends PlacesAdapter {

    public GymAdapter(NeayByPlaceActivity activity, ArrayList<ResultDetailModel> placeList) {
        super(activity, placeList);
    }
}
