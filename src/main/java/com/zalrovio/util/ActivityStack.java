/*
 * Keeps a process-wide stack of Activity instances so callers can finish one of them or all of
 * them at once. Everything goes through static methods and the static stack. pushActivity creates
 * the stack on first use, so it must run before finishActivity or finishAll are called.
 */
package com.zalrovio.util;

import android.app.Activity;

import java.util.Stack;

public final class ActivityStack {
	private ActivityStack() {
	}
	private static ActivityStack reference;
	public static ActivityStack getInstance(){
		if (reference == null){
			reference = new ActivityStack();
		}
		return reference;
	}
	private static Stack<Activity> activities;
	
	public static void finishActivity(Activity activity) {
		if (activity != null) {
			activity.finish();
			System.out.println(activity.toString());
			activities.remove(activity);
		}
	}

	public static void finishAll() {
		Activity activity;
		// Finishes from the top of the stack downward. Each finishActivity call removes the
		// current top entry, so the loop ends once the stack is empty.
		while(true){
			if(!activities.empty())
				activity = activities.lastElement();
			else
				activity = null;
			if(activity != null && !activity.getClass().equals(null))
				finishActivity(activity);
			else
				break;
		}
	}

	public static void pushActivity(Activity activity){
		if (activities == null) {
			activities = new Stack<Activity>();
		}
		activities.add(activity);
		System.out.println(activity.toString());
	}

	public static void clear() {
		if (activities != null) {
			activities.clear();
		}
	}
}
