/*
 * PopupWindow subclass that adds no fields, methods or behavior of its own.
 */
package com.zalrovio.view;

import android.widget.PopupWindow;

public final class AppPopupWindow extends PopupWindow {
}
