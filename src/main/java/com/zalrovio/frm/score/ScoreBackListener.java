/*
 * Back-button listener for the score level screen; a click runs the activity's normal back
 * handling.
 */
package com.zalrovio.frm.score;

import android.view.View;

final class ScoreBackListener implements View.OnClickListener {

	final ScoreLevelActivity activity;

	ScoreBackListener(ScoreLevelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
