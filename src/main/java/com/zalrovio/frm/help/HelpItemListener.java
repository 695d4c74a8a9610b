package com.zalrovio.frm.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zalrovio.entity.Categories;
import com.zalrovio.util.StringUtils2;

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
        // The position counts the blank rows too; a separator has no name and opens nothing.
        if (StringUtils2.isEmpty(((Categories)activity.categories.get(position)).getName()))
            return;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The id goes as a string because HelpActivity2 parses it.
        bundle.putString("cid", String.valueOf(((Categories)activity.categories.get(position)).getId()));
        intent.putExtras(bundle);
        intent.setClass(HelpItemListener.this.activity, HelpActivity2.class);
        HelpItemListener.this.activity.startActivity(intent);
    }
}
