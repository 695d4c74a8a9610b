/*
 * Refreshes the count and percent lines of a style 1 CustomProgressDialog from its bar whenever
 * any message arrives; what the message holds is ignored.
 */
package com.zalrovio.frame;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.StyleSpan;

final class ProgressHandler extends Handler {
    final CustomProgressDialog owner;

    ProgressHandler(CustomProgressDialog customProgressDialog) {
        super();
        this.owner = customProgressDialog;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        int progress = this.owner.progressBar.getProgress();
        int max = this.owner.progressBar.getMax();
        this.owner.progressNumberView.setText(String.format(this.owner.progressFormat, new Object[]{Integer.valueOf(progress), Integer.valueOf(max)}));
        // For example, progress 3 of max 4 gives 0.75, shown as a whole percent. Style 1 is bold,
        // and flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, covering the whole text.
        String format = this.owner.percentFormat.format(((double) progress) / ((double) max));
        SpannableString spannableString = new SpannableString(format);
        spannableString.setSpan(new StyleSpan(1), 0, spannableString.length(), 33);
        this.owner.percentView.setText(spannableString);
    }
}
