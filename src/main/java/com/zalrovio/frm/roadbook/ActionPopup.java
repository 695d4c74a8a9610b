/*
 * Builds a full-screen, dimmed popup menu of road book actions. The buttons it shows depend on the
 * caller's source string and on the maxHeight flag. Every action button is wired to the one
 * listener passed in, so the caller tells the actions apart by the clicked view. Cancel dismisses
 * the popup through DismissClickListener, and touches on the content view go to an
 * OutsideTouchListener.
 */
package com.zalrovio.frm.roadbook;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.zalrovio.frame.R;

public final class ActionPopup extends PopupWindow {
	/** 来源 **/
	private String source;
	View contentView;

	/**
	 * Leaves the popup with no content, size or buttons; only the four-argument constructor sets
	 * these up.
	 */
	public ActionPopup() {
	}

	public ActionPopup(Context context, String source,
			View.OnClickListener listener, int maxHeight) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.rb_edit_menu, null);

		this.source = source;

		setContentView(contentView);

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// Matching the parent in both directions lets the translucent background cover the screen
		// behind the menu.
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		// 设置可获得焦点
		setFocusable(true);

		// 设置半透明背景
		setBackgroundDrawable(new ColorDrawable(0xB0000000));

		// 编辑
		Button editBtn = (Button) contentView.findViewById(R.id.btn_edit);
		editBtn.setOnClickListener(listener);

		// 删除
		Button delBtn = (Button) contentView.findViewById(R.id.btn_del);
		// 需要时显示删除按钮
		if (maxHeight == 1) {
			delBtn.setVisibility(View.VISIBLE);
			delBtn.setOnClickListener(listener);
		}

		// The literal is compared first, so a null source matches neither branch and the default
		// buttons stay as they are.
		if ("RoadBookActivity3".equals(this.source)
				|| "RouteShowActivity".equals(this.source)) {
			Button inser_up = (Button) contentView.findViewById(R.id.btn_insert_up);
			Button inser_down = (Button) contentView.findViewById(R.id.btn_insert_down);
			inser_up.setVisibility(View.VISIBLE);
			inser_down.setVisibility(View.VISIBLE);

			inser_up.setOnClickListener(listener);
			inser_down.setOnClickListener(listener);
			editBtn.setText(context.getString(R.string.main_menue_02));
			delBtn.setText(context.getString(R.string.main_menue_03));
		} else if ("footerView".equals(this.source)) {
			Button inser_up = (Button) contentView.findViewById(R.id.btn_insert_up);
			inser_up.setText(context.getString(R.string.main_menue_01));
			inser_up.setVisibility(View.VISIBLE);
			inser_up.setOnClickListener(listener);

			contentView.findViewById(R.id.btn_edit).setVisibility(View.GONE);
			contentView.findViewById(R.id.btn_del).setVisibility(View.GONE);
		}

		// 取消
		View cancelBtn = contentView.findViewById(R.id.btn_cancel);
		cancelBtn.setOnClickListener(new DismissClickListener(this));

		// 外部view
		contentView.setOnTouchListener(new OutsideTouchListener(this));
	}
}
