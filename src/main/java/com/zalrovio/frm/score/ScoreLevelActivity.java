/*
 * Shows the user's weekly score, place and level on the score screen. When the weekly score is
 * above zero and the network is up, onCreate shows a loading dialog and starts ScoreFetchThread,
 * which stores the rank here and messages handler. ScoreLevelHandler then dismisses the dialog and
 * fills the four text views. Without network, a dialog offers network settings or cancel instead.
 * With a score of zero or less, nothing is fetched.
 */
package com.zalrovio.frm.score;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import com.zalrovio.util.CommonUtils;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frame.LoadingDialog;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;

public class ScoreLevelActivity extends KMOtherActivity {

	/**
	 * Written by the fetch thread before it posts its message, and read by the handler afterwards.
	 */
	int rank;
	TextView scoreText;
	TextView placeText;
	TextView rankText;
	TextView levelText;

	private Button backButton;

	// share of all users that falls into each score level
	double[] levelWeights = { 0.09860540, 0.13605840, 0.05001000, 0.1369042,
			0.06238040, 0.09406530, 0.06130540, 0.05324160, 0.03569200,
			0.04363510, 0.03153420, 0.00115000, 0.00153310, 0.00245020,
			0.00317210, 0.00000010 };


	/**
	 * Estimated users per level, one slot per weight, filled by the handler from rank.
	 */
	int[] levelCounts = new int[levelWeights.length];

	/**
	 * Stays null unless the loading dialog was shown.
	 */
	Dialog loadingDialog;

	Handler handler = new ScoreLevelHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scorelevel);
		scoreText = (TextView) findViewById(R.id.score01);
		placeText = (TextView) findViewById(R.id.score02);
		rankText = (TextView) findViewById(R.id.score03);
		levelText = (TextView) findViewById(R.id.score04);

		backButton = (Button) findViewById(R.id.btnBack);
		Drawable[] drawables = backButton.getCompoundDrawables();
		// Resizes the left compound drawable to a 30 dp square, then re-applies all four drawables
		// so the button uses the new bounds on the left one.
		drawables[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30.0F),
				StringUtils2.dpToPx(this, 30.0F));
		backButton.setCompoundDrawables(drawables[0], drawables[1],
				drawables[2], drawables[3]);
		backButton.setOnClickListener(new ScoreBackListener(this));
		if (ExitApplication.getInstance().getWeekScore() > 0) {
			if (!CommonUtils.isNetworkAvailable(this)) {
				AlertDialogBuilder builder = new AlertDialogBuilder(this);
				builder.setFlagIcon();
				builder.setTitle(R.string.dialogtitle).setMessage(R.string.dialogcon)
						.setPositiveButton(R.string.setup, new NetworkSettingsListener(this, this))
						.setNegativeButton(R.string.cancel, new NetworkErrorDialogListener(this))
						.show();
			} else {
				if (ExitApplication.getInstance().getWeekScore() != 0) {
					String desc = this.getString(R.string.wait_loading);
					LoadingDialog loading = LoadingDialog.showLoading(this);
					LoadingDialog.updateMessage(desc);
					loading.setCancelable(true);
					loadingDialog = loading;
					loading.show();
				}
				new ScoreFetchThread(this).start();
			}

		}
	}

}
