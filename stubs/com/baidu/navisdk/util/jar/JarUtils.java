// Stands in for the navigation SDK's JarUtils (not served by Maven Central): the SDK's layouts,
// animations and resources are read from the app's own resources (the SDK's context).
package com.baidu.navisdk.util.jar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.baidu.navisdk.BNaviModuleManager;

public class JarUtils {
	public static Resources getResources() {
		return BNaviModuleManager.getContext().getResources();
	}

	public static View inflate(Activity activity, int layoutId, ViewGroup root) {
		return LayoutInflater.from(activity).inflate(layoutId, root);
	}

	public static Animation loadAnimation(Context context, int animId) {
		return AnimationUtils.loadAnimation(context, animId);
	}
}
