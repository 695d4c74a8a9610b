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
	 * Every setter writes here. Only create() in this class turns these values into a dialog.
	 */
	private final AlertParams params;

	/**
	 * The byte argument only selects an AlertParams constructor.
	 */
	public AlertDialogBuilder(Context context) {
		super(context);
		params = new AlertParams(context, (byte) 0);
	}

	/**
	 * flag is never read. This constructor uses the one-argument AlertParams constructor.
	 */
	public AlertDialogBuilder(Context context, byte flag) {
		super(context);
		params = new AlertParams(context);
	}

	/**
	 * Each call builds a new BaseDialog from the same params object. Adapters and click listeners
	 * keep reading that object after the dialog exists.
	 */
	@Override
	public AlertDialog create() {
		BaseDialog dialog = new BaseDialog(this.params.context);
		AlertParams p = this.params;
		HuzAlertController controller = dialog.controller;
		// When a custom title is set, the title text, icon and flag icon are all ignored.
		if(p.customTitle != null){
			controller.setCustomTitle(p.customTitle);
		}else{
			if(p.title != null){
				controller.setTitle(p.title);
			}
			if(p.icon != null){
				controller.setIcon(p.icon);
			}
		    // Only a non-negative flagIconRes is applied.
		    if (p.flagIconRes >= 0)
		        controller.setIconId(p.flagIconRes);
		}
		if(p.message != null){
			controller.setMessage(p.message);
		}
        if (p.iconRes != 0)
            controller.setScrollHeight(p.iconRes);
		// -1, -2 and -3 are DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE and BUTTON_NEUTRAL. A
		// button with null text is not added.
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
		// Any one of items, cursor or adapter produces a list. When a cursor is set, it wins over
		// both items and adapter.
		if(p.items != null  || p.cursor != null || p.adapter != null){
			RecycleListView listView = (RecycleListView)p.inflater.inflate(R.layout.huz_select_dialog,null);
			ListAdapter adapter = null;
			// Multi-choice lists ignore p.adapter and are built from items or the cursor.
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
					// Without a cursor, a supplied adapter takes precedence over items.
					adapter = (p.adapter != null) ? p.adapter : new ArrayAdapter<CharSequence>(p.context,layout,android.R.id.text1,p.items);
				}else{
					adapter = new SimpleCursorAdapter(p.context,layout,p.cursor,new String[]{p.nameColumn},new int[]{android.R.id.text1});
				}
			}
			if(p.hook != null){
				DialogHook hook = p.hook;
			}
			controller.listAdapter = adapter;
			// checkedItem is copied to the controller for every list type, not only single choice.
			controller.checkedItem = p.checkedItem;
			// The click listener is preferred. A multi-choice listener is wired only when no click
			// listener is set.
			if(p.onClickListener != null){
				listView.setOnItemClickListener(new ItemClickSelector(p,controller));
			}else if (p.multiChoiceListener != null) {
	            listView.setOnItemClickListener(new MultiChoiceItemClick(p,listView,controller));
	        }
			if(p.onItemSelectedListener != null){
				listView.setOnItemSelectedListener(p.onItemSelectedListener);
			}
			// A choice mode is needed for setItemChecked and isItemChecked to track rows. Single
			// choice takes priority if both flags are set.
			if(p.isSingleChoice){
				listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			}else if(p.isMultiChoice){
				listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			}
			    listView.recycleEnabled = p.recycleEnabled;

		    controller.listView = listView;
		}
		// A custom view is set alongside any list. Spacing is used only when viewSpacingSpecified
		// is true, and setCustomView clears that flag.
		if(p.customView != null){
			if(p.viewSpacingSpecified){
				 controller.setView(p.customView, p.viewSpacingLeft,
	                        p.viewSpacingTop, p.viewSpacingRight,
	                        p.viewSpacingBottom);
			}else
				controller.setView(p.customView);
		}
		// The cancel listener is set even when null. The key listener is set only when non-null.
		dialog.setCancelable(params.cancelable);
		dialog.setOnCancelListener(params.onCancelListener);
		if(params.onKeyListener != null)
			dialog.setOnKeyListener(params.onKeyListener);
		return dialog;
	}

	/**
	 * Items and cursor are not cleared here, so an earlier cursor still wins in create().
	 */
	@Override
	public Builder setAdapter(ListAdapter paramListAdapter,
			OnClickListener paramOnClickListener) {
		this.params.adapter = paramListAdapter;
		this.params.onClickListener = paramOnClickListener;
		return this;
	}

	public AlertDialogBuilder setCancelableFlag(boolean paramBoolean) {
		this.params.cancelable = paramBoolean;
		return this;
	}

	/**
	 * The overrides return Builder. Call the AlertDialogBuilder-returning variants to keep
	 * chaining into this class's own setters.
	 */
	@Override
	public Builder setCancelable(boolean paramBoolean) {
		return setCancelableFlag(paramBoolean);
	}

	/**
	 * The choice flags are left as they were, so an earlier single- or multi-choice setter still
	 * applies.
	 */
	@Override
	public Builder setCursor(Cursor paramCursor,
			OnClickListener paramOnClickListener, String paramString) {
		this.params.cursor = paramCursor;
		this.params.nameColumn = paramString;
		this.params.onClickListener = paramOnClickListener;
		return this;
	}

	@Override
	public Builder setCustomTitle(View paramView) {
		this.params.customTitle = paramView;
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
	public Builder setIcon(int paramInt) {
		return setFlagIcon();
	}

	@Override
	public Builder setIcon(Drawable paramDrawable) {
		this.params.icon = paramDrawable;
		return this;
	}

	public AlertDialogBuilder setIconRes(int paramInt) {
		this.params.iconRes = paramInt;
		return this;
	}

	public AlertDialogBuilder setInverseBackground(boolean paramBoolean) {
		this.params.inverseBackground = paramBoolean;
		return this;
	}

	@Override
	public Builder setInverseBackgroundForced(boolean paramBoolean) {
		return setInverseBackground(paramBoolean);
	}

	public AlertDialogBuilder setItemsArray(CharSequence[] paramArrayOfCharSequence,
			OnClickListener paramOnClickListener) {
		this.params.items = paramArrayOfCharSequence;
		this.params.onClickListener = paramOnClickListener;
		return this;
	}

	@Override
	public Builder setItems(int paramInt, OnClickListener paramOnClickListener) {
		// getTextArray throws Resources.NotFoundException for an unknown id.
		this.params.items = this.params.context.getResources().getTextArray(
				paramInt);
		this.params.onClickListener = paramOnClickListener;
		return this;
	}

	@Override
	public Builder setItems(CharSequence[] paramArrayOfCharSequence,
			OnClickListener paramOnClickListener) {
		return setItemsArray(paramArrayOfCharSequence, paramOnClickListener);
	}

	public AlertDialogBuilder setMessageRes(int paramInt) {
		this.params.message = this.params.context.getText(paramInt);
		return this;
	}

	@Override
	public Builder setMessage(int paramInt) {
		return setMessageRes(paramInt);
	}

	public AlertDialogBuilder setMessageText(CharSequence paramCharSequence) {
		this.params.message = paramCharSequence;
		return this;
	}

	@Override
	public Builder setMessage(CharSequence paramCharSequence) {
		return setMessageText(paramCharSequence);
	}

	/**
	 * The caller's boolean array is stored, not copied, and rows are written into it as they are
	 * toggled. It must be as long as items.
	 */
	public AlertDialogBuilder setMultiChoiceArray(CharSequence[] paramArrayOfCharSequence,
			boolean[] paramArrayOfBoolean,
			OnMultiChoiceClickListener paramOnMultiChoiceClickListener) {
		this.params.items = paramArrayOfCharSequence;
		this.params.multiChoiceListener = paramOnMultiChoiceClickListener;
		this.params.checkedItems = paramArrayOfBoolean;
		this.params.isMultiChoice = true;
		return this;
	}

	@Override
	public Builder setMultiChoiceItems(int paramInt,
			boolean[] paramArrayOfBoolean,
			OnMultiChoiceClickListener paramOnMultiChoiceClickListener) {
		this.params.items = this.params.context.getResources().getTextArray(
				paramInt);
		this.params.multiChoiceListener = paramOnMultiChoiceClickListener;
		this.params.checkedItems = paramArrayOfBoolean;
		this.params.isMultiChoice = true;
		return this;
	}

	/**
	 * Argument order is check column first, then label column.
	 */
	@Override
	public Builder setMultiChoiceItems(Cursor paramCursor, String paramString1,
			String paramString2, OnMultiChoiceClickListener paramOnMultiChoiceClickListener) {
		this.params.cursor = paramCursor;
		this.params.multiChoiceListener = paramOnMultiChoiceClickListener;
		this.params.checkColumn = paramString1;
		this.params.nameColumn = paramString2;
		this.params.isMultiChoice = true;
		return this;
	}

	@Override
	public Builder setMultiChoiceItems(CharSequence[] paramArrayOfCharSequence,
			boolean[] paramArrayOfBoolean,
			OnMultiChoiceClickListener paramOnMultiChoiceClickListener) {
		return setMultiChoiceArray(paramArrayOfCharSequence, paramArrayOfBoolean,  paramOnMultiChoiceClickListener);
	}

	public AlertDialogBuilder setNegativeResButton(int paramInt,
			OnClickListener paramOnClickListener) {
		this.params.negativeText = this.params.context.getText(paramInt);
		this.params.negativeListener = paramOnClickListener;
		return this;
	}

	@Override
	public Builder setNegativeButton(int paramInt,
			OnClickListener paramOnClickListener) {
		return setNegativeResButton(paramInt, paramOnClickListener);
	}

	public AlertDialogBuilder setNegativeButtonText(CharSequence paramCharSequence,
			OnClickListener paramOnClickListener) {
		this.params.negativeText = paramCharSequence;
		this.params.negativeListener = paramOnClickListener;
		return this;
	}

	@Override
	public Builder setNegativeButton(CharSequence paramCharSequence,
			OnClickListener paramOnClickListener) {
		return setNegativeButtonText(paramCharSequence, paramOnClickListener);
	}

	public AlertDialogBuilder setNeutralResButton(int paramInt,
			OnClickListener paramOnClickListener) {
		this.params.neutralText = this.params.context.getText(paramInt);
		this.params.neutralListener = paramOnClickListener;
		return this;
	}

	@Override
	public Builder setNeutralButton(int paramInt,
			OnClickListener paramOnClickListener) {
		return setNeutralResButton(paramInt, paramOnClickListener);
	}

	@Override
	public Builder setNeutralButton(CharSequence paramCharSequence,
			OnClickListener paramOnClickListener) {
		this.params.neutralText = paramCharSequence;
		this.params.neutralListener = paramOnClickListener;
		return this;
	}

	@Override
	public Builder setOnCancelListener(OnCancelListener paramOnCancelListener) {
		this.params.onCancelListener = paramOnCancelListener;
		return this;
	}

	@Override
	public Builder setOnItemSelectedListener(
			OnItemSelectedListener paramOnItemSelectedListener) {
		this.params.onItemSelectedListener = paramOnItemSelectedListener;
		return this;
	}

	@Override
	public Builder setOnKeyListener(OnKeyListener paramOnKeyListener) {
		this.params.onKeyListener = paramOnKeyListener;
		return this;
	}

	public AlertDialogBuilder setPositiveResButton(int paramInt,
			OnClickListener paramOnClickListener) {
		this.params.positiveText = this.params.context.getText(paramInt);
		this.params.positiveListener = paramOnClickListener;
		return this;
	}

	@Override
	public Builder setPositiveButton(int paramInt,
			OnClickListener paramOnClickListener) {
		return setPositiveResButton(paramInt, paramOnClickListener);
	}

	public AlertDialogBuilder setPositiveButtonText(CharSequence paramCharSequence,
			OnClickListener paramOnClickListener) {
		this.params.positiveText = paramCharSequence;
		this.params.positiveListener = paramOnClickListener;
		return this;
	}

	@Override
	public Builder setPositiveButton(CharSequence paramCharSequence,
			OnClickListener paramOnClickListener) {
		return setPositiveButtonText(paramCharSequence, paramOnClickListener);
	}

	/**
	 * paramInt is the index of the initially checked row.
	 */
	public AlertDialogBuilder setSingleChoiceArray(CharSequence[] paramArrayOfCharSequence,
			int paramInt, OnClickListener paramOnClickListener) {
		this.params.items = paramArrayOfCharSequence;
		this.params.onClickListener = paramOnClickListener;
		this.params.checkedItem = paramInt;
		this.params.isSingleChoice = true;
		return this;
	}

	@Override
	public Builder setSingleChoiceItems(int paramInt1, int paramInt2,
			OnClickListener paramOnClickListener) {
		this.params.items = this.params.context.getResources().getTextArray(
				paramInt1);
		this.params.onClickListener = paramOnClickListener;
		this.params.checkedItem = paramInt2;
		this.params.isSingleChoice = true;
		return this;
	}

	/**
	 * Labels come from nameColumn, the same field the multi-choice cursor path uses.
	 */
	@Override
	public Builder setSingleChoiceItems(Cursor paramCursor, int paramInt,
			String paramString, OnClickListener paramOnClickListener) {
		this.params.cursor = paramCursor;
		this.params.onClickListener = paramOnClickListener;
		this.params.checkedItem = paramInt;
		this.params.nameColumn = paramString;
		this.params.isSingleChoice = true;
		return this;
	}

	@Override
	public Builder setSingleChoiceItems(ListAdapter paramListAdapter,
			int paramInt, OnClickListener paramOnClickListener) {
		this.params.adapter = paramListAdapter;
		this.params.onClickListener = paramOnClickListener;
		this.params.checkedItem = paramInt;
		this.params.isSingleChoice = true;
		return this;
	}

	@Override
	public Builder setSingleChoiceItems(CharSequence[] paramArrayOfCharSequence,
			int paramInt, OnClickListener paramOnClickListener) {
		return setSingleChoiceArray(paramArrayOfCharSequence, paramInt,
				paramOnClickListener);
	}

	public AlertDialogBuilder setTitleRes(int paramInt) {
		this.params.title = this.params.context.getText(paramInt);
		return this;
	}

	@Override
	public Builder setTitle(int paramInt) {
		return setTitleRes(paramInt);
	}

	public AlertDialogBuilder setTitleText(CharSequence paramCharSequence) {
		this.params.title = paramCharSequence;
		return this;
	}

	@Override
	public Builder setTitle(CharSequence paramCharSequence) {
		return setTitleText(paramCharSequence);
	}

	@Override
	public Builder setView(View customView) {
		return setCustomView(customView);
	}

	/**
	 * Clearing viewSpacingSpecified makes create() use the plain setView without spacing.
	 */
	public AlertDialogBuilder setCustomView(View customView) {
		this.params.customView = customView;
		this.params.viewSpacingSpecified = false;
		return this;
	}

	/**
	 * Every call builds and shows a new dialog.
	 */
	@Override
	public AlertDialog show() {
		AlertDialog localAlertDialog = create();
		localAlertDialog.show();
		return localAlertDialog;
	}

}
