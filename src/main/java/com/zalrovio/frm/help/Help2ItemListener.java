/*
 * Opens HelpActivity3 for a tapped help item, passing that item's content under the "content"
 * extra.
 */
package com.zalrovio.frm.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zalrovio.entity.Help;

final class Help2ItemListener implements AdapterView.OnItemClickListener
{
    final HelpActivity2 activity;

    Help2ItemListener(HelpActivity2 helpActivity2)
    {
        activity = helpActivity2;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long rowid)
    {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // position counts the blank rows HelpActivity2 adds at both ends, so position 1 is the
        // first loaded help.
        bundle.putString("content", ((Help)activity.helps.get(position)).getContent());
        intent.putExtras(bundle);
        intent.setClass(activity, HelpActivity3.class);
        activity.startActivity(intent);
    }
}
