package com.zalrovio.animation.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

/**
 * Animations of the home screen's composer buttons: the buttons of the wrapper grow in one after
 * the other when shown and shrink away when hidden.
 */
public final class ViewAnimator {
	/** Length of one button's animation; init sets it from the system's short animation time. */
	static long duration = 200L;

	private ViewAnimator() {
	}

	public static void init(Context context) {
		duration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
	}

	public static void showItems(ViewGroup wrapper) {
		wrapper.setVisibility(View.VISIBLE);
		for (int i = 0; i < wrapper.getChildCount(); i++) {
			View child = wrapper.getChildAt(i);
			child.setVisibility(View.VISIBLE);
			child.startAnimation(itemAnimation(true, i));
		}
	}

	public static void hideItems(ViewGroup wrapper) {
		int count = wrapper.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = wrapper.getChildAt(i);
			child.startAnimation(itemAnimation(false, count - 1 - i));
			child.setVisibility(View.INVISIBLE);
		}
	}

	/** One turn of the show/hide button, played when the home screen opens. */
	public static Animation createAnimation() {
		RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(duration * 2);
		return rotate;
	}

	private static Animation itemAnimation(boolean show, int order) {
		float from = show ? 0f : 1f;
		float to = show ? 1f : 0f;
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(new ScaleAnimation(from, to, from, to, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f));
		set.addAnimation(new AlphaAnimation(from, to));
		set.setDuration(duration);
		set.setStartOffset(order * duration / 4);
		return set;
	}
}
