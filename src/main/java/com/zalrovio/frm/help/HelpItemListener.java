package com.zalrovio.frm.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zalrovio.entity.Categories;

final class HelpItemListener implements AdapterView.OnItemClickListener
{
    final HelpActivity activity;

    HelpItemListener(HelpActivity helpActivity)
    {
        activity = helpActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long rowid)
    {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The position counts the blank rows too, so clicking a separator sends the id of that
        // empty Categories. The id goes as a string because HelpActivity2 parses it.
        bundle.putString("cid", String.valueOf(((Categories)activity.categories.get(position)).getId()));
        intent.putExtras(bundle);
        intent.setClass(HelpItemListener.this.activity, HelpActivity2.class);
        HelpItemListener.this.activity.startActivity(intent);
    }
}
