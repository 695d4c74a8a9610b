/*
 * Holds a text row's child views so ShowTxtAdapter skips repeated lookups; position starts at -1.
 */
package com.zalrovio.frm.routemap;

import android.view.View;
import android.widget.TextView;

final class ShowTxtViewHolder {
    TextView contentView;
    View deleteButton;
    TextView dataIdView;
    TextView timeView;
    int position = -1;
}
