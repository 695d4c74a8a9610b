// Stands in for the navigation SDK's NewerGuideDialog (not served by Maven Central): the
// first-use guide dialog, with no pages of its own.
package com.baidu.navisdk.ui.widget;

import android.app.Dialog;
import android.content.Context;

public class NewerGuideDialog extends Dialog {
	public NewerGuideDialog(Context context) {
		super(context);
	}
}
