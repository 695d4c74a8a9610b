/*
 * Shows each fee record in the list activity's bookList as a row with its type name, its amount to
 * two decimals after a currency prefix, and its type icon. The count starts at the list size but
 * setCount can change it; it must never exceed bookList's size, or getView indexes past the end.
 */
package com.zalrovio.frm.routemap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrovio.entity.Cs_ac_book;
import com.zalrovio.frame.R;

import java.text.DecimalFormat;

final class FeeListAdapter extends BaseAdapter {
    final FeeListActivity activity;
    int count;

    FeeListAdapter(FeeListActivity activity) {
        this.activity = activity;
        this.count = activity.bookList.size();
    }

    public void setCount(int count) {
        this.count = count;
    }


    public int getCount() {
        return count;
    }


    public Object getItem(int arg0) {
        return arg0;
    }


    public long getItemId(int arg0) {
        return arg0;
    }


    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated each time; the recycled view is not reused.
        view = inflater.inflate(R.layout.fee_list_item, null);
        TextView tv = (TextView) view.findViewById(R.id.name);
        Cs_ac_book book = activity.bookList.get(position);
        tv.setText(book.getAc_type().getAc_type_name());
        tv = (TextView) view.findViewById(R.id.money);
        DecimalFormat df = new DecimalFormat("0.00");
        tv.setText(new StringBuilder(activity.getString(R.string.rmb)).append(df.format(book.getAc_amt())).toString());
        ImageView img = (ImageView) view.findViewById(R.id.img);
        int y = book.getAc_type().getAc_type_id();
        // Type ids are 1-based; for example type id 3 reads typeImageIds index 2.
        img.setImageResource(Integer.parseInt(activity.typeImageIds.get(y - 1)));
        return view;
    }
}
