/*
 * Serves a fixed list of icon-and-label items to an AdapterView, inflating context_menu_row for
 * each position and filling its image and text from the item at that index.
 */
package com.selvolio.myapps;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * The rows of the add-post picker, each an icon and a label.
 */
public class ContextMenuAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<ContextMenuItem> items;

    public ContextMenuAdapter(Activity activity, List<ContextMenuItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the index, so it names the same item only while the list stays unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and just rebinds its icon and label; a new one is inflated with
        // attachToRoot false because the parent adds it itself.
        if (convertView == null)
            convertView = activity.getLayoutInflater().inflate(R.layout.context_menu_row, parent, false);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView_menu);
        TextView textView = (TextView) convertView.findViewById(R.id.textView_menu);
        imageView.setImageDrawable(items.get(position).getDrawable());
        textView.setText(items.get(position).getText());
        return convertView;
    }
}
