package com.zalrovio.frame;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Lays out a BaseDialog from huz_alert_dialog: title with icon, message, list, custom view and up
 * to three buttons. A button click is handed to its listener and then closes the dialog.
 */
public final class HuzAlertController {
	/** Message that closes the dialog after a button click. */
	static final int MSG_DISMISS_DIALOG = 1;

	private final Context context;
	final Dialog dialog;
	final Handler handler;
	private CharSequence title;
	private View customTitle;
	private Drawable icon;
	private int iconId = -1;
	private CharSequence message;
	private int scrollHeight;
	private View view;
	private boolean viewSpacingSpecified;
	private int viewSpacingLeft;
	private int viewSpacingTop;
	private int viewSpacingRight;
	private int viewSpacingBottom;
	ListAdapter listAdapter;
	int checkedItem = -1;
	RecycleListView listView;
	Button positiveButton;
	private CharSequence positiveText;
	Message positiveMessage;
	Button negativeButton;
	private CharSequence negativeText;
	Message negativeMessage;
	Button neutralButton;
	private CharSequence neutralText;
	Message neutralMessage;
	private TextView titleView;
	private TextView messageView;
	private final View.OnClickListener buttonListener = new AlertButtonListener(this);

	HuzAlertController(Context context, Dialog dialog) {
		this.context = context;
		this.dialog = dialog;
		this.handler = new ButtonHandler(dialog);
	}

	public void setTitle(CharSequence title) {
		this.title = title;
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	public void setCustomTitle(View customTitle) {
		this.customTitle = customTitle;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	/** Resource of the flag icon shown beside the title. */
	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public void setMessage(CharSequence message) {
		this.message = message;
		if (messageView != null) {
			messageView.setText(message);
		}
	}

	/** Fixes the height of the scrolling message area, in pixels. */
	public void setScrollHeight(int height) {
		this.scrollHeight = height;
	}

	public void setView(View view) {
		this.view = view;
		this.viewSpacingSpecified = false;
	}

	public void setView(View view, int left, int top, int right, int bottom) {
		this.view = view;
		this.viewSpacingSpecified = true;
		this.viewSpacingLeft = left;
		this.viewSpacingTop = top;
		this.viewSpacingRight = right;
		this.viewSpacingBottom = bottom;
	}

	/** Tapping outside the dialog closes it when cancelable is true. */
	public void setCancelable(boolean cancelable) {
		dialog.setCanceledOnTouchOutside(cancelable);
	}

	/**
	 * whichButton is DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL; without a
	 * message of its own the listener is wrapped in one for the handler.
	 */
	public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener, Message msg) {
		if (msg == null && listener != null) {
			msg = handler.obtainMessage(whichButton, listener);
		}
		switch (whichButton) {
		case DialogInterface.BUTTON_POSITIVE:
			positiveText = text;
			positiveMessage = msg;
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			negativeText = text;
			negativeMessage = msg;
			break;
		case DialogInterface.BUTTON_NEUTRAL:
			neutralText = text;
			neutralMessage = msg;
			break;
		}
	}

	/** Builds the dialog's content; BaseDialog calls this from onCreate. */
	void installContent() {
		View root = LayoutInflater.from(context).inflate(R.layout.huz_alert_dialog, null);
		dialog.setContentView(root);
		LinearLayout topPanel = (LinearLayout) root.findViewById(R.id.topPanel);
		titleView = (TextView) root.findViewById(R.id.alertTitle);
		ImageView iconView = (ImageView) root.findViewById(R.id.icon);
		if (customTitle != null) {
			topPanel.removeAllViews();
			topPanel.addView(customTitle);
		} else if (title != null) {
			titleView.setText(title);
			if (iconId > 0) {
				iconView.setImageResource(iconId);
			} else if (icon != null) {
				iconView.setImageDrawable(icon);
			} else {
				iconView.setVisibility(View.GONE);
			}
		} else {
			topPanel.setVisibility(View.GONE);
		}
		View scrollView = root.findViewById(R.id.scrollView);
		messageView = (TextView) root.findViewById(R.id.message);
		if (message != null) {
			messageView.setText(message);
			if (scrollHeight > 0) {
				scrollView.getLayoutParams().height = scrollHeight;
			}
		} else {
			scrollView.setVisibility(View.GONE);
		}
		if (listView != null) {
			((ViewGroup) root.findViewById(R.id.contentPanel)).addView(listView,
					new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			if (listAdapter != null) {
				listView.setAdapter(listAdapter);
			}
			if (checkedItem > -1) {
				listView.setItemChecked(checkedItem, true);
				listView.setSelection(checkedItem);
			}
		}
		ViewGroup customPanel = (ViewGroup) root.findViewById(R.id.customPanel);
		if (view != null) {
			customPanel.addView(view);
			if (viewSpacingSpecified) {
				customPanel.setPadding(viewSpacingLeft, viewSpacingTop, viewSpacingRight, viewSpacingBottom);
			}
		} else {
			customPanel.setVisibility(View.GONE);
		}
		positiveButton = setupButton((Button) root.findViewById(R.id.button1), positiveText);
		negativeButton = setupButton((Button) root.findViewById(R.id.button2), negativeText);
		neutralButton = setupButton((Button) root.findViewById(R.id.button3), neutralText);
		if (positiveText == null && negativeText == null && neutralText == null) {
			root.findViewById(R.id.buttonPanel).setVisibility(View.GONE);
		}
	}

	private Button setupButton(Button button, CharSequence text) {
		if (text == null) {
			button.setVisibility(View.GONE);
		} else {
			button.setText(text);
			button.setOnClickListener(buttonListener);
		}
		return button;
	}

	/** Runs the button listeners wrapped in messages and closes the dialog afterwards. */
	private static final class ButtonHandler extends Handler {
		private final DialogInterface dialog;

		ButtonHandler(DialogInterface dialog) {
			this.dialog = dialog;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DialogInterface.BUTTON_POSITIVE:
			case DialogInterface.BUTTON_NEGATIVE:
			case DialogInterface.BUTTON_NEUTRAL:
				((DialogInterface.OnClickListener) msg.obj).onClick(dialog, msg.what);
				break;
			case MSG_DISMISS_DIALOG:
				((DialogInterface) msg.obj).dismiss();
				break;
			}
		}
	}

	/** List of a dialog's items (huz_select_dialog); recycleEnabled lets it reuse rows while measuring. */
	public static class RecycleListView extends ListView {
		boolean recycleEnabled = true;

		public RecycleListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected boolean recycleOnMeasure() {
			return recycleEnabled;
		}
	}
}
