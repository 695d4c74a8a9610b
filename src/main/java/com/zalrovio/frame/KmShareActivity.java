package com.zalrovio.frame;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.api.FrontiaAuthorization;
import com.baidu.frontia.api.FrontiaSocialShare;
import com.baidu.frontia.api.FrontiaSocialShareContent;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.PrefsUtil;

/**
 * 分享页：按shareType（ordershare、roadbookshare、bbsshare）分享标题、链接、图片和内容，
 * "other"中带订单的userid、orderid、money。
 */
public class KmShareActivity extends KMOtherActivity {
	static Dialog loadingDialog;
	String shareType;
	Bundle extras;
	private FrontiaSocialShare socialShare;
	private final FrontiaSocialShareContent shareContent = new FrontiaSocialShareContent();
	private final Handler handler = new ShareHandler(this);

	static void access$1900() {
		loadingDialog = null;
	}

	public final String getUserId() {
		return PrefsUtil.getUserId(this);
	}

	final void share() {
		socialShare.show(getWindow().getDecorView(), shareContent, FrontiaSocialShare.FrontiaTheme.DARK,
				new ShareListener(this, (byte) 0));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.km_share);
		findViewById(R.id.btnBack).setOnClickListener(new BackClickListener(this));
		shareType = getIntent().getStringExtra("shareType");
		extras = getIntent().getBundleExtra("other");
		shareContent.setTitle(getIntent().getStringExtra("shareTitle"));
		shareContent.setContent(getIntent().getStringExtra("shareContent"));
		shareContent.setLinkUrl(getIntent().getStringExtra("shareUrl"));
		String imageUrl = getIntent().getStringExtra("shareImgUrl");
		if (imageUrl != null) {
			shareContent.setImageUri(Uri.parse(imageUrl));
		}
		Frontia.init(getApplicationContext(), "YOUR_FRONTIA_API_KEY");
		socialShare = Frontia.getSocialShare();
		socialShare.setContext(this);
		socialShare.setClientId(FrontiaAuthorization.MediaType.SINAWEIBO.toString(), "YOUR_SINAWEIBO_APP_ID");
		socialShare.setClientId(FrontiaAuthorization.MediaType.QZONE.toString(), "YOUR_QQ_APP_ID");
		socialShare.setClientId(FrontiaAuthorization.MediaType.QQFRIEND.toString(), "YOUR_QQ_APP_ID");
		socialShare.setClientName(FrontiaAuthorization.MediaType.QQFRIEND.toString(), getString(R.string.app_name));
		socialShare.setClientId(FrontiaAuthorization.MediaType.WEIXIN.toString(), "YOUR_WEIXIN_APP_ID");
		// The share panel opens once the window is up; keys cannot close the wait dialog.
		loadingDialog = LoadingDialog.showLoading(this);
		LoadingDialog.updateMessage(getString(R.string.wait_loading));
		loadingDialog.setOnKeyListener(new BlockKeyListener(this));
		loadingDialog.show();
		handler.sendEmptyMessage(1);
	}
}
