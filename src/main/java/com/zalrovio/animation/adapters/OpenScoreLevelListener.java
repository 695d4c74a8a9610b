/*
 * Click listener that opens the score level screen from the adapter's context with an explicit
 * intent carrying no extras.
 */
package com.zalrovio.animation.adapters;

import android.content.Intent;
import android.view.View;

import com.zalrovio.frm.score.ScoreLevelActivity;

final class OpenScoreLevelListener implements View.OnClickListener {
    final RouteAdapter adapter;

    OpenScoreLevelListener(RouteAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.adapter.context, ScoreLevelActivity.class);
        this.adapter.context.startActivity(intent);
    }
}
