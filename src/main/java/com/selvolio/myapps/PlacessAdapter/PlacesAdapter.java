/*
 * Binds a list of place results to RecyclerView cards. onCreateViewHolder inflates
 * item_near_by_place and MyViewHolder caches its two text views; onBindViewHolder writes each
 * result's name and vicinity and sets a click listener. A tap reads that result's geometry
 * location and passes its latitude and longitude to the owning NeayByPlaceActivity through
 * SetClickMapAction. The list is kept by reference, so later changes to it show only after the
 * adapter is notified.
 */
package com.selvolio.myapps.PlacessAdapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvolio.myapps.R;
import com.selvolio.myapps.activities.NeayByPlaceActivity;
import com.selvolio.myapps.model.LocationDetailModel;
import com.selvolio.myapps.model.ResultDetailModel;

import java.util.ArrayList;

/**
 * One row of a nearby-places category: a card with the place's name and address; a tap asks
 * NeayByPlaceActivity for directions to the place. The fourteen category adapters extend it.
 */
public class PlacesAdapter extends RecyclerView.Adapter<PlacesAdapter.MyViewHolder> {

    NeayByPlaceActivity activity;
    ArrayList<ResultDetailModel> placeList;

    public PlacesAdapter(NeayByPlaceActivity activity, ArrayList<ResultDetailModel> placeList) {
        this.activity = activity;
        this.placeList = placeList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_near_by_place, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.txtPlaceName.setText(placeList.get(position).getName());
        holder.txtPlaceAddress.setText(placeList.get(position).getVicinity());
        // The listener keeps the position it was bound with and reads placeList at that index when
        // tapped, so a list changed without rebinding makes a tap read another entry.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LocationDetailModel location = placeList.get(position).getGeometryDetailModel().getLocationDetailModel();
                activity.SetClickMapAction(location.getLat(), location.getLng());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A reply without "results" (a refused request) leaves the list null: nothing to show.
        return placeList == null ? 0 : placeList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtPlaceName, txtPlaceAddress;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder here rather than on every bind.
            txtPlaceName = (TextView) itemView.findViewById(R.id.txtPlaceName);
            txtPlaceAddress = (TextView) itemView.findViewById(R.id.txtPlaceAddress);
        }
    }
}
