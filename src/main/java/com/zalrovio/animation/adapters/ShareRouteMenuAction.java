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
    this.adapter.selectedPosition = this.position;
    this.adapter.routebook = this.adapter.routeRepository.findRoute(((Cs_car_route)this.adapter.routes.get(this.position)).getId(), this.adapter.getUserId());
    this.adapter.userInfo = new UserInfoDao().findUserById(this.adapter.getUserId());
    if (this.adapter.userInfo == null)
    {
      Toast.makeText(this.adapter.activity, R.string.toastreguser, 0).show();
      return;
    }
    if (!CommonUtils.isNetworkAvailable(this.adapter.activity))
    {
      Toast.makeText(this.adapter.activity, R.string.network_unable_connect, 0).show();
      return;
    }
    if ((this.adapter.routebook.getId().equals("0")) || (this.adapter.routebook.getId().equals("-1")) || (this.adapter.routebook.getId().equals("-2")) || (this.adapter.routebook.getId().equals("-3")))
      return;
    if (StringUtils2.isEmpty(this.adapter.routebook.getShareUrl()))
    {
      AlertDialogBuilder newShareDialog = new AlertDialogBuilder(((PublicActivity)this.adapter.activity).getParent());
      newShareDialog.setFlagIcon().setTitleRes(R.string.dialogtitle);
      View newShareView = ((LayoutInflater)this.adapter.activity.getSystemService("layout_inflater")).inflate(R.layout.share_dialog, null);
      this.adapter.shareTitleEdit = ((EditText)newShareView.findViewById(R.id.share_title));
      this.adapter.agreedBox = ((CheckBox)newShareView.findViewById(R.id.agreedCheckBox));
      this.adapter.agreedBox.setVisibility(0);
      newShareDialog.setCustomView(newShareView);
      newShareDialog.setTitleRes(R.string.dialogtitle).setCancelableFlag(false).setPositiveResButton(R.string.menuwindow_26, new ShareConfirmListener(this)).setNeutralResButton(R.string.menuwindow_25, new DialogCancelListener(this)).setNegativeResButton(R.string.menuwindow_23, new ErrorListAdapter(this));
      newShareDialog.show();
      return;
    }
    AlertDialogBuilder sharedDialog = new AlertDialogBuilder(((PublicActivity)this.adapter.activity).getParent());
    sharedDialog.setFlagIcon().setTitleRes(R.string.dialogtitle);
    View sharedView = ((LayoutInflater)this.adapter.activity.getSystemService("layout_inflater")).inflate(R.layout.share_dialog, null);
    this.adapter.shareTitleEdit = ((EditText)sharedView.findViewById(R.id.share_title));
    this.adapter.agreedBox = ((CheckBox)sharedView.findViewById(R.id.agreedCheckBox));
    this.adapter.agreedBox.setVisibility(8);
    String sharePrivate = StringUtils2.toStringSafe((Object)this.adapter.routebook.getShareUrlPrivate());
    if ((!StringUtils2.isEmpty(sharePrivate)) && (sharePrivate.equals("63")))
      this.adapter.agreedBox.setVisibility(0);
    this.adapter.shareTitleEdit.setText(this.adapter.routebook.getShareTitle());
    sharedDialog.setCustomView(sharedView);
    sharedDialog.setTitleRes(R.string.dialogtitle).setCancelableFlag(false).setPositiveResButton(R.string.menuwindow_22, new ShareUpdateListener(this)).setNeutralResButton(R.string.menuwindow_09, new DialogNeutralListener(this)).setNegativeResButton(R.string.menuwindow_23, new DialogNegativeListener(this));
    sharedDialog.show();
  }
}
