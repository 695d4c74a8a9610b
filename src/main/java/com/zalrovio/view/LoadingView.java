package com.zalrovio.view;

import android.view.View;

/**
 * An empty View subtype.
 */
public final class LoadingView extends View {
}
