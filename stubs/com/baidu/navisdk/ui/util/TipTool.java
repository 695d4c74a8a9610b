// Stands in for the navigation SDK's TipTool (not served by Maven Central): shows a short toast.
package com.baidu.navisdk.ui.util;

import android.content.Context;
import android.widget.Toast;

public class TipTool {
	public static void onCreateToastDialog(Context context, String msg) {
		if (context != null) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
