/*
 * Cursor-backed adapter for multi-choice dialog lists. Each row takes its label from the params
 * label column and its checked state from the params check column, and that state is pushed into
 * the ListView as rows are bound.
 */
package com.zalrovio.frame;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;

import com.zalrovio.frame.HuzAlertController.RecycleListView;

final class MultiChoiceCursorAdapter extends CursorAdapter {
	/**
	 * The column indexes are resolved once in the constructor, so later binds do not look them up
	 * by name.
	 */
	private final int checkColumn;
	private final int nameColumn;
	final AlertParams params;
	private final  RecycleListView listView;

	MultiChoiceCursorAdapter(AlertParams params, Context context,
			Cursor cursor,RecycleListView listView) {
		// Passing false disables automatic requery, so the adapter does not watch the cursor for
		// content changes.
		super(context, cursor, false);
		this.params = params;
        this.listView = listView;

		Cursor adapterCursor = getCursor();
		// getColumnIndexOrThrow throws IllegalArgumentException if either named column is missing,
		// so a bad column name fails when create() runs.
		this.nameColumn = adapterCursor.getColumnIndexOrThrow(params.nameColumn);
		this.checkColumn = adapterCursor.getColumnIndexOrThrow(params.checkColumn);
	}

	@Override
	public final void bindView(View view, Context context,
			Cursor cursor) {
		((CheckedTextView) view.findViewById(android.R.id.text1))
				.setText(cursor.getString(this.nameColumn));
		// The state is set on the list by cursor position: only the int value 1 checks the row,
		// and any other value unchecks it.
		this.listView.setItemChecked(cursor.getPosition(),
				cursor.getInt(this.checkColumn) == 1);
	}

	@Override
	public final View newView(Context context, Cursor cursor,
			ViewGroup parent) {
		// Inflating with the parent but without attaching it lets the row take the parent's layout
		// params; the ListView adds the row itself.
		return this.params.inflater.inflate(
				R.layout.huz_select_dialog_multichoice,
				parent,false);
	}
}
