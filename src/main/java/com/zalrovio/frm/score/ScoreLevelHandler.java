/*
 * Turns the fetch thread's result into screen text: what 1 fills the score views, what 2 shows a
 * service error toast, and both close the loading dialog first.
 */
package com.zalrovio.frm.score;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frame.R;

final class ScoreLevelHandler extends Handler {
	final ScoreLevelActivity activity;

	ScoreLevelHandler(ScoreLevelActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
			}

			int totleRank = 0;
			int score = ExitApplication.getInstance().getWeekScore();
			if (score <= 0) {
				return;
			}
			// estimate how many users sit in each score level
			for (int i = 0; i < activity.levelWeights.length; i++) {
				// Example with rank 1000: the first weight gives (int) 98.6 = 98 users.
				activity.levelCounts[i] = (int) (activity.rank * activity.levelWeights[i]);
			}
			activity.scoreText.setText(score + "" + activity.getString(R.string.score));
			activity.placeText.setText(activity.rank + ""
					+ activity.getString(R.string.place));
			// Below 85, all counts are summed; with rank 1000 they add up to 806, so the rank view
			// shows 1000 - 806 - 1 = 193.
			if (score < 85) {
				for (int i = 0; i < activity.levelCounts.length; i++) {
					totleRank += activity.levelCounts[i];
				}
				activity.levelText.setText("您未获得排名");
				activity.rankText.setText((activity.rank - totleRank - 1)
						+ activity.getString(R.string.place));
			} else {
				boolean isLevel5 = false;
				// Scores that are multiples of 85 sum every level count, and the level view shows
				// rank minus that total.
				if (score % 85 == 0) {
					for (int i = 0; i < activity.levelCounts.length; i++) {
						totleRank += activity.levelCounts[i];
					}
					isLevel5 = true;
				}

				if (isLevel5) {
					activity.levelText.setText((activity.rank - totleRank)
							+ activity.getString(R.string.place));
					activity.rankText.setText((activity.levelCounts[score % 85] - 1)
							+ activity.getString(R.string.place));
				} else {
					// Otherwise the counts below index score % 85 - 1 are summed. Score 90 gives
					// index 5, so levels 0 to 3 are summed (98 + 136 + 50 + 136 = 420 for rank
					// 1000), and the rank view shows levelCounts[5] - 1 = 93.
					for (int i = 0; i < score % 85 - 1; i++) {
						totleRank += activity.levelCounts[i];
					}
					activity.levelText.setText(totleRank + ""
							+ activity.getString(R.string.place));
					activity.rankText
							.setText((activity.levelCounts[score % 85] - 1)
									+ activity.getString(R.string.place));
				}
			}
			break;
		case 2:

			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
			}

			Toast.makeText(activity, R.string.toastservice, Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}

}
