/*
 * Builds alert dialogs whose state lives in one AlertParams object rather than in the inherited
 * Builder. Every standard setter is overridden to write into that object, many of them by
 * delegating to a twin method that returns AlertDialogBuilder. Nothing is read until create(), so
 * the setters can be called in any order. create() makes a BaseDialog and copies the settings into
 * its HuzAlertController: the title or custom title, the message, the three buttons, an optional
 * list with its adapter and click handling, an optional custom view, and finally the cancel and
 * key behaviour. show() is create() followed by showing the result.
 */
package com.zalrovio.frame;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.DialogInterface.OnMultiChoiceClickListener;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.zalrovio.frame.HuzAlertController.RecycleListView;

/**
 * 本类继承Android的AlertDialog.Builder类，使得系统AlertDialog.Builder定义的方法本类都能使用。
 * 本类在保留Android的方法基础之上，重写了每个方法，参数统一保存在AlertParams中，由create()构建对话框。
 */
public final class AlertDialogBuilder extends Builder {

	/**
	 * Holds all builder state. Every overridden setter writes here and create() reads only from
	 * here, so the superclass's own fields are never consulted.
	 */
	private final AlertParams params;

	public AlertDialogBuilder(Context context) {
		super(context);
		params = new AlertParams(context, (byte) 0);
	}

	/**
	 * The flag argument is not read; it only selects the AlertParams constructor without the byte
	 * argument instead of the one the other constructor uses.
	 */
	public AlertDialogBuilder(Context context, byte flag) {
		super(context);
		params = new AlertParams(context);
	}

	@Override
	public AlertDialog create() {
		// A new dialog and controller are made on every call, so calling create() twice gives two
		// dialogs built from the same params, including the same listener and adapter objects.
		BaseDialog dialog = new BaseDialog(this.params.context);
		AlertParams p = this.params;
		HuzAlertController controller = dialog.controller;
		// A custom title takes precedence: when it is set, the title text, the icon and the flag
		// icon are all skipped.
		if(p.customTitle != null){
			controller.setCustomTitle(p.customTitle);
		}else{
			if(p.title != null){
				controller.setTitle(p.title);
			}
			if(p.icon != null){
				controller.setIcon(p.icon);
			}
		    // The flag icon is applied only for a non-negative resource id, such as the one
		    // setFlagIcon stores.
		    if (p.flagIconRes >= 0)
		        controller.setIconId(p.flagIconRes);
		}
		if(p.message != null){
			controller.setMessage(p.message);
		}
        if (p.iconRes != 0)
            controller.setScrollHeight(p.iconRes);
		// -1, -2 and -3 are the platform's positive, negative and neutral button ids. A button is
		// added only when its text is set, so a listener passed with null text produces no button.
		if(p.positiveText != null)
			controller.setButton(-1, p.positiveText,
		            p.positiveListener, null);
		if(p.negativeText != null)
			controller.setButton(-2, p.negativeText,
		            p.negativeListener, null);
		if(p.neutralText != null)
			controller.setButton(-3, p.neutralText,
		            p.neutralListener, null);
		if(p.inverseBackground){
			controller.setCancelable(true);
		}
		// A list is built when any item source is present. Multi-choice uses the cursor adapter if
		// there is a cursor and the array adapter otherwise. Other lists use the single-choice or
		// plain row layout, preferring a caller adapter over items when there is no cursor. For
		// example, setSingleChoiceItems(array, 2, l) leads to an ArrayAdapter with the
		// single-choice layout, checkedItem 2 and single choice mode.
		if(p.items != null  || p.cursor != null || p.adapter != null){
			RecycleListView listView = (RecycleListView)p.inflater.inflate(R.layout.huz_select_dialog,null);
			ListAdapter adapter = null;
			if(p.isMultiChoice){
				if(p.cursor == null){
					adapter = new MultiChoiceArrayAdapter(p,p.context,p.items,listView);
				}else{
					adapter = new MultiChoiceCursorAdapter(p,p.context,p.cursor,listView);
				}
			}else{
				int layout = p.isSingleChoice ? R.layout.huz_select_dialog_singlechoice 
																: R.layout.huz_select_dialog_item;
				if(p.cursor == null){
					// When both a caller adapter and an items array are set, the adapter wins and
					// the array is ignored.
					adapter = (p.adapter != null) ? p.adapter : new ArrayAdapter<CharSequence>(p.context,layout,android.R.id.text1,p.items);
				}else{
					// Only the label column is bound, mapped to text1. The column name must exist
					// in the cursor, because SimpleCursorAdapter looks it up by name.
					adapter = new SimpleCursorAdapter(p.context,layout,p.cursor,new String[]{p.nameColumn},new int[]{android.R.id.text1});
				}
			}
			if(p.hook != null){
				DialogHook hook = p.hook;
			}
			controller.listAdapter = adapter;
			controller.checkedItem = p.checkedItem;
			// A plain click listener takes precedence over a multi-choice listener, and only one
			// of the two is installed on the list.
			if(p.onClickListener != null){
				listView.setOnItemClickListener(new ItemClickSelector(p,controller));
			}else if (p.multiChoiceListener != null) {
	            listView.setOnItemClickListener(new MultiChoiceItemClick(p,listView,controller));
	        }
			if(p.onItemSelectedListener != null){
				listView.setOnItemSelectedListener(p.onItemSelectedListener);
			}
			// With neither choice flag set, the ListView keeps its default mode of no choice, so
			// rows are clickable but never checked.
			if(p.isSingleChoice){
				listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			}else if(p.isMultiChoice){
				listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			}
			    listView.recycleEnabled = p.recycleEnabled;

		    // The controller gets a list view only when the branch above built one; otherwise it
		    // has no list.
		    controller.listView = listView;
		}
		if(p.customView != null){
			// The spacing overload is used only when viewSpacingSpecified is true. setCustomView
			// clears that flag, so views set through this class take the plain path.
			if(p.viewSpacingSpecified){
				 controller.setView(p.customView, p.viewSpacingLeft,
	                        p.viewSpacingTop, p.viewSpacingRight,
	                        p.viewSpacingBottom);
			}else
				controller.setView(p.customView);
		}
		dialog.setCancelable(params.cancelable);
		// The cancel listener is applied even when it is null, which leaves the dialog with no
		// cancel listener. The key listener, in contrast, is set only when one was given.
		dialog.setOnCancelListener(params.onCancelListener);
		if(params.onKeyListener != null)
			dialog.setOnKeyListener(params.onKeyListener);
		return dialog;
	}

	/**
	 * Only the adapter and click listener are stored. No choice flag is set, so unless a choice
	 * method is also called the list is plain and a click dismisses the dialog.
	 */
	@Override
	public Builder setAdapter(ListAdapter adapter,
			OnClickListener listener) {
		this.params.adapter = adapter;
		this.params.onClickListener = listener;
		return this;
	}

	public AlertDialogBuilder setCancelableFlag(boolean cancelable) {
		this.params.cancelable = cancelable;
		return this;
	}

	/**
	 * This routes to setCancelableFlag, so both entry points write the same field that create()
	 * passes to the dialog.
	 */
	@Override
	public Builder setCancelable(boolean cancelable) {
		return setCancelableFlag(cancelable);
	}

	/**
	 * The cursor takes precedence over the items array in create(). labelColumn names the column
	 * whose text fills each row.
	 */
	@Override
	public Builder setCursor(Cursor cursor,
			OnClickListener listener, String labelColumn) {
		this.params.cursor = cursor;
		this.params.nameColumn = labelColumn;
		this.params.onClickListener = listener;
		return this;
	}

	@Override
	public Builder setCustomTitle(View customTitleView) {
		this.params.customTitle = customTitleView;
		return this;
	}

	/**
	 * 设置对话框的标志图标
	 */
	public AlertDialogBuilder setFlagIcon() {
		this.params.flagIconRes = R.drawable.alert_dialog_flag;
		return this;
	}

	@Override
	public Builder setIcon(int iconId) {
		return setFlagIcon();
	}

	@Override
	public Builder setIcon(Drawable icon) {
		this.params.icon = icon;
		return this;
	}

	public AlertDialogBuilder setIconRes(int iconRes) {
		this.params.iconRes = iconRes;
		return this;
	}

	public AlertDialogBuilder setInverseBackground(boolean useInverseBackground) {
		this.params.inverseBackground = useInverseBackground;
		return this;
	}

	@Override
	public Builder setInverseBackgroundForced(boolean useInverseBackground) {
		return setInverseBackground(useInverseBackground);
	}

	public AlertDialogBuilder setItemsArray(CharSequence[] items,
			OnClickListener listener) {
		this.params.items = items;
		this.params.onClickListener = listener;
		return this;
	}

	@Override
	public Builder setItems(int itemsId, OnClickListener listener) {
		// The array resource is resolved immediately with getTextArray, so an unknown id throws
		// here rather than in create().
		this.params.items = this.params.context.getResources().getTextArray(
				itemsId);
		this.params.onClickListener = listener;
		return this;
	}

	@Override
	public Builder setItems(CharSequence[] items,
			OnClickListener listener) {
		return setItemsArray(items, listener);
	}

	public AlertDialogBuilder setMessageRes(int messageId) {
		// The text is resolved now, so the message is fixed at the moment this is called, not when
		// the dialog is built.
		this.params.message = this.params.context.getText(messageId);
		return this;
	}

	@Override
	public Builder setMessage(int messageId) {
		return setMessageRes(messageId);
	}

	public AlertDialogBuilder setMessageText(CharSequence message) {
		this.params.message = message;
		return this;
	}

	@Override
	public Builder setMessage(CharSequence message) {
		return setMessageText(message);
	}

	/**
	 * checkedItems serves as the initial check state and is also written back as rows are toggled.
	 * It may be null; when it is not null, it must be at least as long as items or getView will
	 * index past its end.
	 */
	public AlertDialogBuilder setMultiChoiceArray(CharSequence[] items,
			boolean[] checkedItems,
			OnMultiChoiceClickListener listener) {
		this.params.items = items;
		this.params.multiChoiceListener = listener;
		this.params.checkedItems = checkedItems;
		this.params.isMultiChoice = true;
		return this;
	}

	@Override
	public Builder setMultiChoiceItems(int itemsId,
			boolean[] checkedItems,
			OnMultiChoiceClickListener listener) {
		this.params.items = this.params.context.getResources().getTextArray(
				itemsId);
		this.params.multiChoiceListener = listener;
		this.params.checkedItems = checkedItems;
		this.params.isMultiChoice = true;
		return this;
	}

	/**
	 * The isCheckedColumn value must be an int, where 1 means checked and any other value means
	 * unchecked. Both named columns must exist, or MultiChoiceCursorAdapter's constructor throws.
	 */
	@Override
	public Builder setMultiChoiceItems(Cursor cursor, String isCheckedColumn,
			String labelColumn, OnMultiChoiceClickListener listener) {
		this.params.cursor = cursor;
		this.params.multiChoiceListener = listener;
		this.params.checkColumn = isCheckedColumn;
		this.params.nameColumn = labelColumn;
		this.params.isMultiChoice = true;
		return this;
	}

	@Override
	public Builder setMultiChoiceItems(CharSequence[] items,
			boolean[] checkedItems,
			OnMultiChoiceClickListener listener) {
		return setMultiChoiceArray(items, checkedItems,  listener);
	}

	public AlertDialogBuilder setNegativeResButton(int textId,
			OnClickListener listener) {
		this.params.negativeText = this.params.context.getText(textId);
		this.params.negativeListener = listener;
		return this;
	}

	@Override
	public Builder setNegativeButton(int textId,
			OnClickListener listener) {
		return setNegativeResButton(textId, listener);
	}

	public AlertDialogBuilder setNegativeButtonText(CharSequence text,
			OnClickListener listener) {
		this.params.negativeText = text;
		this.params.negativeListener = listener;
		return this;
	}

	@Override
	public Builder setNegativeButton(CharSequence text,
			OnClickListener listener) {
		return setNegativeButtonText(text, listener);
	}

	public AlertDialogBuilder setNeutralResButton(int textId,
			OnClickListener listener) {
		this.params.neutralText = this.params.context.getText(textId);
		this.params.neutralListener = listener;
		return this;
	}

	@Override
	public Builder setNeutralButton(int textId,
			OnClickListener listener) {
		return setNeutralResButton(textId, listener);
	}

	@Override
	public Builder setNeutralButton(CharSequence text,
			OnClickListener listener) {
		// Writes the fields directly instead of delegating, with the same effect as
		// setNeutralResButton would have for resolved text.
		this.params.neutralText = text;
		this.params.neutralListener = listener;
		return this;
	}

	@Override
	public Builder setOnCancelListener(OnCancelListener onCancelListener) {
		this.params.onCancelListener = onCancelListener;
		return this;
	}

	@Override
	public Builder setOnItemSelectedListener(
			OnItemSelectedListener listener) {
		this.params.onItemSelectedListener = listener;
		return this;
	}

	@Override
	public Builder setOnKeyListener(OnKeyListener onKeyListener) {
		this.params.onKeyListener = onKeyListener;
		return this;
	}

	public AlertDialogBuilder setPositiveResButton(int textId,
			OnClickListener listener) {
		this.params.positiveText = this.params.context.getText(textId);
		this.params.positiveListener = listener;
		return this;
	}

	@Override
	public Builder setPositiveButton(int textId,
			OnClickListener listener) {
		return setPositiveResButton(textId, listener);
	}

	public AlertDialogBuilder setPositiveButtonText(CharSequence text,
			OnClickListener listener) {
		this.params.positiveText = text;
		this.params.positiveListener = listener;
		return this;
	}

	@Override
	public Builder setPositiveButton(CharSequence text,
			OnClickListener listener) {
		return setPositiveButtonText(text, listener);
	}

	/**
	 * checkedItem is the index of the initially checked row.
	 */
	public AlertDialogBuilder setSingleChoiceArray(CharSequence[] items,
			int checkedItem, OnClickListener listener) {
		// Because isSingleChoice is set, clicking a row calls the listener but leaves the dialog
		// open, so the user can change the choice before pressing a button.
		this.params.items = items;
		this.params.onClickListener = listener;
		this.params.checkedItem = checkedItem;
		this.params.isSingleChoice = true;
		return this;
	}

	@Override
	public Builder setSingleChoiceItems(int itemsId, int checkedItem,
			OnClickListener listener) {
		this.params.items = this.params.context.getResources().getTextArray(
				itemsId);
		this.params.onClickListener = listener;
		this.params.checkedItem = checkedItem;
		this.params.isSingleChoice = true;
		return this;
	}

	@Override
	public Builder setSingleChoiceItems(Cursor cursor, int checkedItem,
			String labelColumn, OnClickListener listener) {
		this.params.cursor = cursor;
		this.params.onClickListener = listener;
		this.params.checkedItem = checkedItem;
		this.params.nameColumn = labelColumn;
		this.params.isSingleChoice = true;
		return this;
	}

	@Override
	public Builder setSingleChoiceItems(ListAdapter adapter,
			int checkedItem, OnClickListener listener) {
		// The caller's adapter is used as given. checkedItem is handed to the controller and the
		// list runs in single choice mode.
		this.params.adapter = adapter;
		this.params.onClickListener = listener;
		this.params.checkedItem = checkedItem;
		this.params.isSingleChoice = true;
		return this;
	}

	@Override
	public Builder setSingleChoiceItems(CharSequence[] items,
			int checkedItem, OnClickListener listener) {
		return setSingleChoiceArray(items, checkedItem,
				listener);
	}

	public AlertDialogBuilder setTitleRes(int titleId) {
		this.params.title = this.params.context.getText(titleId);
		return this;
	}

	@Override
	public Builder setTitle(int titleId) {
		return setTitleRes(titleId);
	}

	public AlertDialogBuilder setTitleText(CharSequence title) {
		this.params.title = title;
		return this;
	}

	@Override
	public Builder setTitle(CharSequence title) {
		return setTitleText(title);
	}

	@Override
	public Builder setView(View customView) {
		return setCustomView(customView);
	}

	public AlertDialogBuilder setCustomView(View customView) {
		this.params.customView = customView;
		// Clearing the flag makes create() use the setView overload without spacing, even if
		// spacing values were stored earlier.
		this.params.viewSpacingSpecified = false;
		return this;
	}

	@Override
	public AlertDialog show() {
		// The same build path as create() is used, so everything set before this call is applied.
		AlertDialog dialog = create();
		dialog.show();
		return dialog;
	}

}
