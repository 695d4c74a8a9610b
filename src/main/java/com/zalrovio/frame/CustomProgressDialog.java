/*
 * Progress dialog with two layouts. Style 1 shows a bar plus a count line and a percent line,
 * refreshed through ProgressHandler; any other style shows a bar with a message text. Values set
 * before onCreate are kept in fields and applied once the views are inflated, so setProgressStyle
 * has to be called before the dialog is created for the style to take effect. setProgress writes
 * to the bar only between onStart and onStop; at other times it only stores the value.
 */
package com.zalrovio.frame;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.NumberFormat;

public final class CustomProgressDialog extends BaseDialog {
    private Context context;
    private Drawable indeterminateDrawable;
    private int maxProgress;
    private TextView messageView;
    private CharSequence pendingMessage;
    private boolean pendingIndeterminate;
    private Drawable progressDrawable;
    private int progressIncrement;
    TextView percentView;
    private int progressValue;
    String progressFormat;
    private Handler handler;
    TextView progressNumberView;
    private int progressStyle = 0;
    ProgressBar progressBar;
    private int secondaryIncrement;
    private int secondaryProgress;
    private boolean started;
    NumberFormat percentFormat;

    /**
     * The context is kept for inflating the layout in onCreate; the private constructor only
     * passes the dialog theme to BaseDialog.
     */
    public CustomProgressDialog(Context context) {
        this(context, (byte) 0);
        this.context = context;
    }

    private CustomProgressDialog(Context context, byte b) {
        super(context, R.style.progressdialog);
    }

    /**
     * The handler exists only after onCreate in style 1, so refreshes of the count and percent
     * text are requested only in that style.
     */
    private void notifyProgressChanged() {
        if (this.progressStyle == 1) {
            this.handler.sendEmptyMessage(0);
        }
    }

    /**
     * Before onCreate this returns the stored value, and after it the bar's own value.
     */
    public final int getProgress() {
        return this.progressBar != null ? this.progressBar.getProgress() : this.progressValue;
    }

    /**
     * Outside the started window the value is only stored in progressValue.
     */
    public final void setProgress(int i) {
        if (this.started) {
            this.progressBar.setProgress(i);
            notifyProgressChanged();
            return;
        }
        this.progressValue = i;
    }

    /**
     * Before the bar exists the flag is kept and applied near the end of onCreate.
     */
    public final void setIndeterminate(boolean z) {
        if (this.progressBar != null) {
            this.progressBar.setIndeterminate(z);
        } else {
            this.pendingIndeterminate = z;
        }
    }

    /**
     * Before onCreate the maximum is stored, and onCreate applies it only when it is greater than
     * zero.
     */
    public final void setMax(int i) {
        if (this.progressBar != null) {
            this.progressBar.setMax(i);
            notifyProgressChanged();
            return;
        }
        this.maxProgress = i;
    }

    /**
     * Read by onCreate and notifyProgressChanged: 1 selects the count-and-percent layout, and any
     * other value selects the message layout.
     */
    public final void setProgressStyle(int i) {
        this.progressStyle = i;
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        LayoutInflater from = LayoutInflater.from(this.context);
        View inflate;
        if (this.progressStyle == 1) {
            // A Handler built without a looper binds to the current thread's looper, so
            // ProgressHandler runs on the thread that creates the dialog's views.
            this.handler = new ProgressHandler(this);
            inflate = from.inflate(R.layout.myalert_dialog_progress, null);
            this.progressBar = (ProgressBar) inflate.findViewById(R.id.progress);
            this.progressNumberView = (TextView) inflate.findViewById(R.id.progress_number);
            // The format is filled with progress and max, for example 3/10. The percent format
            // drops fractions, so 0.333 is shown as a whole percent.
            this.progressFormat = "%d/%d";
            this.percentView = (TextView) inflate.findViewById(R.id.progress_percent);
            this.percentFormat = NumberFormat.getPercentInstance();
            this.percentFormat.setMaximumFractionDigits(0);
            setView(inflate);
        } else {
            inflate = from.inflate(R.layout.myprogress_dialog, null);
            this.progressBar = (ProgressBar) inflate.findViewById(R.id.progress2);
            this.messageView = (TextView) inflate.findViewById(R.id.message2);
            setView(inflate);
        }
        // Zero counts as unset here, so a stored max or progress of 0 is not applied.
        if (this.maxProgress > 0) {
            setMax(this.maxProgress);
        }
        if (this.progressValue > 0) {
            setProgress(this.progressValue);
        }
        // apply values that were set before the progress bar existed
        if (this.secondaryProgress > 0) {
            int secondary = this.secondaryProgress;
            if (this.progressBar != null) {
                this.progressBar.setSecondaryProgress(secondary);
                notifyProgressChanged();
            } else {
                this.secondaryProgress = secondary;
            }
        }
        if (this.progressIncrement > 0) {
            int increment = this.progressIncrement;
            if (this.progressBar != null) {
                this.progressBar.incrementProgressBy(increment);
                notifyProgressChanged();
            } else {
                this.progressIncrement = increment + this.progressIncrement;
            }
        }
        if (this.secondaryIncrement > 0) {
            int increment = this.secondaryIncrement;
            if (this.progressBar != null) {
                this.progressBar.incrementSecondaryProgressBy(increment);
                notifyProgressChanged();
            } else {
                this.secondaryIncrement = increment + this.secondaryIncrement;
            }
        }
        if (this.progressDrawable != null) {
            Drawable drawable = this.progressDrawable;
            if (this.progressBar != null) {
                this.progressBar.setProgressDrawable(drawable);
            } else {
                this.progressDrawable = drawable;
            }
        }
        if (this.indeterminateDrawable != null) {
            Drawable drawable = this.indeterminateDrawable;
            if (this.progressBar != null) {
                this.progressBar.setIndeterminateDrawable(drawable);
            } else {
                this.indeterminateDrawable = drawable;
            }
        }
        if (this.pendingMessage != null) {
            setMessage(this.pendingMessage);
        }
        // This is always applied, so a flag that was never set leaves the bar determinate.
        setIndeterminate(this.pendingIndeterminate);
        notifyProgressChanged();
        super.onCreate(bundle);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // From here on, setProgress writes straight to the bar.
        this.started = true;
    }

    @Override
    protected final void onStop() {
        super.onStop();
        this.started = false;
    }

    @Override
    public final void setMessage(CharSequence charSequence) {
        // Before onCreate the message waits in pendingMessage. After it, style 1 hands the message
        // to BaseDialog and the other styles write it into the layout's message view.
        if (this.progressBar != null) {
            if (this.progressStyle == 1) {
                super.setMessage(charSequence);
                return;
            } else {
                this.messageView.setText(charSequence);
                return;
            }
        }
        this.pendingMessage = charSequence;
    }
}
