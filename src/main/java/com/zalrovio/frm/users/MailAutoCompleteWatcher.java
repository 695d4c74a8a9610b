/*
 * Refills the account suggestions after each edit in the recovery dialog's mail field.
 * StringUtils2.splitRegionSuffix gives an array of suffixes for the typed text. Each suffix is
 * appended to the text to form one suggestion, and the dropdown is then shown. A null array leaves
 * the list empty and only refreshes the adapter.
 */
package com.zalrovio.frm.users;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalrovio.util.StringUtils2;

final class MailAutoCompleteWatcher implements TextWatcher {
  MailAutoCompleteWatcher(GetBackPwdClickListener listener) {
    super();
    owner = listener;
  }

  public final void afterTextChanged(Editable editable) {
    String username = editable.toString();
    String[] domains = StringUtils2.splitRegionSuffix(username);
    // The list is cleared first, so suggestions never pile up across edits. This requires
    // accountAdapter.items to be non-null.
    owner.activity.accountAdapter.items.clear();
    if (domains != null) {
      for (String suffix : domains) {
        owner.activity.accountAdapter.items.add((new StringBuilder()).append(
            username).append(suffix).toString());
      }
      owner.activity.accountAdapter.notifyDataSetChanged();
      owner.activity.pendingAccountInput.showDropDown();
    } else {
      owner.activity.accountAdapter.notifyDataSetChanged();
    }
  }

  public final void beforeTextChanged(CharSequence sequence, int i, int j,
      int k) {
  }

  public final void onTextChanged(CharSequence sequence, int i, int j, int k) {
  }

  final GetBackPwdClickListener owner;
}
