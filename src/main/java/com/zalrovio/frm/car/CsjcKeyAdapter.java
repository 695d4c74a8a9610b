/*
 * Lists CarCsjcKeyActivity's categories as spinner-style rows, one per entry in
 * activity.categories; CsjcKeyItemClickListener handles the selection.
 */
package com.zalrovio.frm.car;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrovio.entity.Categories;
import com.zalrovio.frame.R;
import com.zalrovio.util.IdGenerator;

final class CsjcKeyAdapter extends BaseAdapter {

    final CarCsjcKeyActivity activity;

    CsjcKeyAdapter(CarCsjcKeyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return activity.categories.size();
    }

    @Override
    public final Object getItem(int position) {
        // Both getItem and getItemId return the position; rows are read from activity.categories
        // by index.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView,
                                     ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view;
        Categories curCategory = activity.categories.get(position);

        // The layout choice is keyed on IdGenerator.ids.length rather than categories.size(), so
        // the two must line up for the last row to get my_spinner_item_all.
        if (position == (IdGenerator.ids.length - 1))
            view = inflater.inflate(R.layout.my_spinner_item_all, null);
        else
            view = inflater.inflate(R.layout.my_spinner_item, null);

        TextView contentTxt = (TextView) view.findViewById(R.id.contentTxt);

        // Only the text from index 6 on is shown, and a name shorter than 6 characters throws
        // StringIndexOutOfBoundsException; CsjcKeyItemClickListener returns the full name.
        contentTxt.setText(curCategory.getName().substring(6));

        return view;
    }
}
