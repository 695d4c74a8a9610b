package com.zalrovio.frame;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Everything an AlertDialogBuilder has been told, read by its create() and by the list adapters
 * and click handlers of the dialog it makes.
 */
final class AlertParams {
	final Context context;
	final LayoutInflater inflater;
	View customTitle;
	CharSequence title;
	Drawable icon;
	/** Flag icon beside the title; -1 shows none. */
	int flagIconRes = -1;
	/** Handed to the controller's setScrollHeight; 0 leaves the message area as it is. */
	int iconRes;
	CharSequence message;
	CharSequence positiveText;
	DialogInterface.OnClickListener positiveListener;
	CharSequence negativeText;
	DialogInterface.OnClickListener negativeListener;
	CharSequence neutralText;
	DialogInterface.OnClickListener neutralListener;
	boolean inverseBackground;
	boolean cancelable = true;
	DialogInterface.OnCancelListener onCancelListener;
	DialogInterface.OnKeyListener onKeyListener;
	CharSequence[] items;
	ListAdapter adapter;
	Cursor cursor;
	String nameColumn;
	String checkColumn;
	DialogInterface.OnClickListener onClickListener;
	DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
	AdapterView.OnItemSelectedListener onItemSelectedListener;
	boolean[] checkedItems;
	int checkedItem = -1;
	boolean isMultiChoice;
	boolean isSingleChoice;
	boolean recycleEnabled = true;
	DialogHook hook;
	View customView;
	boolean viewSpacingSpecified;
	int viewSpacingLeft;
	int viewSpacingTop;
	int viewSpacingRight;
	int viewSpacingBottom;

	AlertParams(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	AlertParams(Context context, byte flag) {
		this(context);
	}
}
