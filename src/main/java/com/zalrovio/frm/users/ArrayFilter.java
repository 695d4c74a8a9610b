/*
 * Gives EmailSuggestAdapter a Filter that never narrows anything. Every query returns the
 * adapter's whole items list, so the dropdown shows whatever MailAutoCompleteWatcher last put
 * there. publishResults then refreshes the adapter, or invalidates it when the list is empty.
 */
package com.zalrovio.frm.users;

import android.widget.Filter;

import java.util.ArrayList;

final class ArrayFilter extends Filter {
  private ArrayFilter(EmailSuggestAdapter adapter) {
    super();
    this.adapter = adapter;
  }

  protected final android.widget.Filter.FilterResults performFiltering(
      CharSequence sequence) {
    android.widget.Filter.FilterResults results = new android.widget.Filter.FilterResults();
    // A null list is replaced by an empty ArrayList, so count is 0 and publishResults takes the
    // invalidate branch.
    if (adapter.items == null) {
      adapter.items = new ArrayList<String>();
    }
    results.values = adapter.items;
    results.count = adapter.items.size();
    return results;
  }

  protected final void publishResults(CharSequence sequence,
      android.widget.Filter.FilterResults results) {

    if (results.count > 0)
      adapter.notifyDataSetChanged();
    else
      adapter.notifyDataSetInvalidated();
  }

  final EmailSuggestAdapter adapter;

  ArrayFilter(EmailSuggestAdapter suggestAdapter, byte unused) {
    this(suggestAdapter);
  }
}
