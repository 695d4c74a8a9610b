/*
 * Share entry of a route's menu. onProceed records the position, reloads the route for the current
 * user and loads the user's info. It then checks that the user exists, that the network is
 * available and that the route id is not one of four excluded ids. A route without a share URL
 * gets the first-time share dialog; one with a URL gets a dialog prefilled with its title. Both
 * dialogs store their EditText and CheckBox on the adapter, where the button listeners read them
 * later.
 */
package com.zalrovio.animation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.entity.Cs_car_route;
import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frame.PublicActivity;
import com.zalrovio.frame.R;
import com.zalrovio.frm.help.ActionHandler;
import com.zalrovio.util.CommonUtils;
import com.zalrovio.util.StringUtils2;

final class ShareRouteMenuAction extends ActionHandler
{
  final RouteAdapter adapter;
  private final int position;

  ShareRouteMenuAction(RouteAdapter adapter, Context context, String text, int position)
  {
    super(context, text);
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public final void onProceed()
  {
    // selectedPosition and selectedRoute are adapter-wide state. MessageHandler later scrolls back
    // to selectedPosition, and the share threads and dialog listeners work on selectedRoute.
    this.adapter.selectedPosition = this.position;
    this.adapter.selectedRoute = this.adapter.carRouteDao.findByIdAndUsid(((Cs_car_route)this.adapter.routes.get(this.position)).getId(), this.adapter.getUserId());
    this.adapter.userInfo = new UserInfoDao().findUserById(this.adapter.getUserId());
    // Without a user record, a short toast is shown and no dialog opens.
    if (this.adapter.userInfo == null)
    {
      Toast.makeText(this.adapter.context, R.string.toastreguser, 0).show();
      return;
    }
    if (!CommonUtils.isNetworkAvailable(this.adapter.context))
    {
      Toast.makeText(this.adapter.context, R.string.network_unable_connect, 0).show();
      return;
    }
    // These four ids end the action silently, with no toast.
    if ((this.adapter.selectedRoute.getId().equals("0")) || (this.adapter.selectedRoute.getId().equals("-1")) || (this.adapter.selectedRoute.getId().equals("-2")) || (this.adapter.selectedRoute.getId().equals("-3")))
      return;
    // No share URL yet: the checkbox is made visible so ShareConfirmListener can pick pendingText
    // from it. The buttons are confirm (ShareConfirmListener), cancel (DialogCancelListener) and a
    // third one handled by ErrorListAdapter.
    if (StringUtils2.isEmpty(this.adapter.selectedRoute.getShareUrl()))
    {
      AlertDialogBuilder newShareDialog = new AlertDialogBuilder(((PublicActivity)this.adapter.context).getParent());
      newShareDialog.setFlagIcon().setTitleRes(R.string.dialogtitle);
      View newShareView = ((LayoutInflater)this.adapter.context.getSystemService("layout_inflater")).inflate(R.layout.share_dialog, null);
      this.adapter.editText = ((EditText)newShareView.findViewById(R.id.share_title));
      this.adapter.checkBox = ((CheckBox)newShareView.findViewById(R.id.agreedCheckBox));
      this.adapter.checkBox.setVisibility(0);
      newShareDialog.setCustomView(newShareView);
      newShareDialog.setTitleRes(R.string.dialogtitle).setCancelableFlag(false).setPositiveResButton(R.string.menuwindow_26, new ShareConfirmListener(this)).setNeutralResButton(R.string.menuwindow_25, new DialogCancelListener(this)).setNegativeResButton(R.string.menuwindow_23, new ErrorListAdapter(this));
      newShareDialog.show();
      return;
    }
    AlertDialogBuilder sharedDialog = new AlertDialogBuilder(((PublicActivity)this.adapter.context).getParent());
    sharedDialog.setFlagIcon().setTitleRes(R.string.dialogtitle);
    View sharedView = ((LayoutInflater)this.adapter.context.getSystemService("layout_inflater")).inflate(R.layout.share_dialog, null);
    this.adapter.editText = ((EditText)sharedView.findViewById(R.id.share_title));
    this.adapter.checkBox = ((CheckBox)sharedView.findViewById(R.id.agreedCheckBox));
    // Already shared: the checkbox is hidden with GONE (8) unless the route's private-share value
    // is "63", the code ShareConfirmListener stores when the checkbox is unchecked.
    this.adapter.checkBox.setVisibility(8);
    String sharePrivate = StringUtils2.toStringSafe((Object)this.adapter.selectedRoute.getShareUrlPrivate());
    if ((!StringUtils2.isEmpty(sharePrivate)) && (sharePrivate.equals("63")))
      this.adapter.checkBox.setVisibility(0);
    // The field starts with the stored share title, so the dialog edits the current text.
    this.adapter.editText.setText(this.adapter.selectedRoute.getShareTitle());
    sharedDialog.setCustomView(sharedView);
    sharedDialog.setTitleRes(R.string.dialogtitle).setCancelableFlag(false).setPositiveResButton(R.string.menuwindow_22, new ShareUpdateListener(this)).setNeutralResButton(R.string.menuwindow_09, new DialogNeutralListener(this)).setNegativeResButton(R.string.menuwindow_23, new DialogNegativeListener(this));
    sharedDialog.show();
  }
}
