/*
 * Plain View subclass that offers only the context constructor and adds no behavior.
 */
package com.zalrovio.view;

import android.content.Context;
import android.view.View;

public final class LoadingView extends View {
	public LoadingView(Context context) {
		super(context);
	}
}
