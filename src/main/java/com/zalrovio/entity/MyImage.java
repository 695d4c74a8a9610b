/*
 * A RelativeLayout that inflates its own layout and shows one image and three text labels through
 * small setters and getters. The one-argument constructor has to run first, because it inflates
 * the layout and caches each child view that every accessor later uses. The two map-item
 * references, msi and msti, are only stored and returned, never drawn.
 */
package com.zalrovio.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrovio.util.StringUtils2;
import com.zalrovio.frame.R;

public class MyImage extends RelativeLayout {

	private MapShowItem msi;
	private MapShowTxtItem msti;
	private ImageView imageView;
	private TextView textView;
	private TextView id, index, image;

	public MyImage(Context context, AttributeSet att) {
		super(context, att);
	}

	public MyImage(Context context) {
		super(context);
		LayoutInflater inflat = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the inflated views as children, which lets the
		// findViewById calls below find them.
		inflat.inflate(R.layout.route_myimage, this);
		imageView = (ImageView) findViewById(R.id.pic);
		textView = (TextView) findViewById(R.id.txt);
		id = (TextView) findViewById(R.id.picid);
		index = (TextView) findViewById(R.id.index);
		// Uses the same id as textView, so both fields point at one view and are always shown or
		// hidden together.
		image = (TextView) findViewById(R.id.txt);
	}

	public String getTextViewText() {
		// Appending an empty string turns the CharSequence into a String.
		return textView.getText() + "";
	}

	public String getDataIndex() {
		return index.getText() + "";
	}

	public String getTextViewid() {
		return id.getText() + "";
	}

	public void setTextViewId(String info) {
		id.setText(info);
	}

	public void setImageResource(int id) {
		imageView.setImageResource(id);
	}

	public void setImageBitmap(Bitmap bm) {
		imageView.setImageBitmap(bm);
	}

	public void setImageBg(Bitmap bm) {
		imageView.setBackgroundDrawable(new BitmapDrawable(bm));
	}

	public void setImageBg(int id) {
		imageView.setBackgroundResource(id);
	}

	public void setDataIndex(String str) {
		index.setText(str);
	}

	public void setTextViewText(String info) {
		// The text is replaced only when StringUtils2.isEmpty reports the input as not empty, so
		// empty input keeps the previous text.
		if (!StringUtils2.isEmpty(info))
			textView.setText(info);
		// The label is shown only when the text is not empty and, after trimming, is not "1"; so "
		// 1 " hides it and "12" shows it.
		if (!StringUtils2.isEmpty(info)
				&& !"1".equals(info.trim().toString())) {
			textView.setVisibility(View.VISIBLE);
			image.setVisibility(View.VISIBLE);
		} else {
			textView.setVisibility(View.GONE);
			image.setVisibility(View.GONE);
		}

	}

	public MapShowItem getMsi() {
		return msi;
	}

	public void setMsi(MapShowItem msi) {
		this.msi = msi;
	}

	public MapShowTxtItem getMsti() {
		return msti;
	}

	public void setMsti(MapShowTxtItem msti) {
		this.msti = msti;
	}

}
