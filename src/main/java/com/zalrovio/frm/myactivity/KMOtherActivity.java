/*
 * Base activity that registers each instance with ActivityStack on create and removes it on
 * destroy, after making sure the MapApplication is initialized. Every setContentView overload
 * records the root view in contentView. onDestroy then walks that tree with gcMethod, clearing
 * backgrounds, image resources and compound drawables before the superclass teardown runs.
 * getResources forces a default Configuration on every call, and the back key simply finishes the
 * activity.
 */
package com.zalrovio.frm.myactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrovio.frm.map.MapApplication;
import com.zalrovio.util.ActivityStack;

public class KMOtherActivity extends Activity {

	/**
	 * Root of the current layout, set by every setContentView overload; if none was called it
	 * stays null and gcMethod does nothing with it.
	 */
	View contentView;

	@SuppressLint("NewApi")
	public void gcMethod(View view) {
		// Recurses depth-first into a group's children before clearing the group's own background,
		// and clears leaves by type. Any exception is caught and printed, so a failed cleanup does
		// not stop onDestroy.
		try {
			if (view != null) {
				if (view instanceof ViewGroup) {
					int count = ((ViewGroup) view).getChildCount();
					for (int i = 0; i < count; i++) {
						gcMethod(((ViewGroup) view).getChildAt(i));
					}
					view.setBackgroundResource(0);
				} else if (view instanceof ImageView) {
					((ImageView) view).setImageResource(0);
				} else if (view instanceof TextView
						|| view instanceof Button) {
					((TextView) view).setCompoundDrawables(null, null, null,
							null);
					((TextView) view).setBackgroundResource(0);
				} else if (view instanceof WebView) {
					((WebView) view).removeAllViews();
				} else {
					view.setBackgroundResource(0);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public Resources getResources()
	{
		Resources res = super.getResources();    
		// A fresh Configuration after setToDefaults has values such as fontScale 1. Applying it on
		// each call means the returned resources ignore the user's system settings of that kind.
		Configuration config=new Configuration();     
		config.setToDefaults();    
		res.updateConfiguration(config,res.getDisplayMetrics() );     
		return res; 
	}

	@Override
	public void onBackPressed() {
		// Finishes directly instead of running the default back handling, and subclasses that do
		// not override this get the same behaviour.
		super.finish();

	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((MapApplication) getApplication()).ensureInitialized();
		ActivityStack.pushActivity(this);

	}

	@Override
	protected void onDestroy() {
		((MapApplication) getApplication()).ensureInitialized();
		// Takes this activity out of the ActivityStack before its views are released.
		ActivityStack.finishActivity(this);
		// Runs before super.onDestroy, while contentView still refers to the inflated tree.
		gcMethod(contentView);
		System.gc();
		super.onDestroy();
	}



	@Override
	public void setContentView(int layoutResID) {
		// Inflating with a null parent keeps a reference to the root view, so onDestroy can clean
		// it later.
		contentView = LayoutInflater.from(this).inflate(layoutResID, null);
		super.setContentView(contentView);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		contentView = view;
		super.setContentView(contentView, params);
	}

	@Override
	public void setContentView(View view) {
		contentView = view;
		super.setContentView(contentView);
	}
}
