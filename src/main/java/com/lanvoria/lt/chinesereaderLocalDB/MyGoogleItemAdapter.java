/*
 * Feeds a list of GoogleMapItems to a list view as two-line rows, the first line showing each
 * item's name and the second its type.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/*
 * The rows of the place list: each place's name and its type.
 */

public class MyGoogleItemAdapter extends ArrayAdapter<GoogleMapItems> {

    public MyGoogleItemAdapter(List<GoogleMapItems> items, Context context) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base adapter inflates or reuses the row and fills text1 with the item's toString(),
        // which the next two lines then overwrite.
        View row = super.getView(position, convertView, parent);
        GoogleMapItems item = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(item.getName());
        ((TextView) row.findViewById(android.R.id.text2)).setText(item.getType());
        return row;
    }
}
