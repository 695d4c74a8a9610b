/*
 * A pager fragment that shows a forum in a web view and reads swipe gestures on it. onCreate
 * inflates the layout, wires the web view, chrome client, view client and share button, and
 * records the screen height. onCreateView then loads the forum: a user with a local record goes in
 * through a login URL built from their user id and a keys parameter, anyone else gets the plain
 * forum page. The web view is held in a static field so handleBackKey can be called from the host
 * activity.
 */
package com.zalrovio.frm.roadbook;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;

import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.entity.Cs_user_info;
import com.zalrovio.frame.R;
import com.zalrovio.util.ForumApi;
import com.zalrovio.view.ProgressWebView;

public class RoadBookWebActivity extends Fragment implements View.OnTouchListener {
	private View rootView;
	/**
	 * Static, so the latest fragment's web view is the one handleBackKey acts on.
	 */
	public static ProgressWebView webView;
	private GestureDetector gestureDetector;
	private String forumUrl = "http://bbs.roadforum.example/forum.php?mod=forumdisplay&fid=40";
	private String loginUrlPrefix = "http://bbs.roadforum.example/kifacetwo.php?act=loginsin&username=";
	private String passwordParam = "&password=&keysparm=";
	private String redirectParam = "&url=forum.php?mod=forumdisplay_fid=40";
	float downX = 0;
	float downY = 0;
	String currentUrl = null;
	String currentTitle;
	ImageView shareButton;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Takes layout parameters from the view pager without attaching to it; the pager adds the
		// view returned by onCreateView.
		rootView = getActivity().getLayoutInflater().inflate(R.layout.roadbook_web,
				(ViewGroup) getActivity().findViewById(R.id.viewpager), false);
		gestureDetector = new GestureDetector(new SwipeGestureListener());

		shareButton = (ImageView) rootView.findViewById(R.id.share);
		webView = (ProgressWebView) rootView.findViewById(R.id.myweb);
		webView.setOnTouchListener(this);
		RoadBookWebChromeClient mWebChromeClient = new RoadBookWebChromeClient(
				this);
		webView.setWebChromeClient(mWebChromeClient);

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Filled before the clients are created, which get this fragment as an argument.
		screenHeight = dm.heightPixels;
		webView.setWebViewClient(new WebActivityWebViewClient(this, webView, getActivity()));

		WebSettings settings = webView.getSettings();
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setBlockNetworkImage(true);
		shareButton.setOnClickListener(new ShareClickListener(this));
	}

	int screenHeight;

	private String getUserId() {
		SharedPreferences sp = getActivity().getSharedPreferences("zalrovio",
				Context.MODE_PRIVATE);
		// Returns "-1" when no user id has been stored.
		return sp.getString("userid", "-1");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		new ForumApi();
		// The keys parameter and the user lookup both use the stored user id, so a missing id
		// ("-1") normally finds no user and opens the plain forum page.
		String keyspara = ForumApi.buildKeysParam(getUserId());
		Cs_user_info user = new UserInfoDao()
				.findUserById(getUserId());
		// Logged-in users open the forum through the login redirect
		if (user != null) {
			// The login URL is the prefix, the user id, an empty password, the keys parameter and
			// the redirect to the forum section, joined in that order.
			String urls = loginUrlPrefix + user.getUser_id() + passwordParam + keyspara + redirectParam;
			webView.setUrl(urls);
			webView.loadUrl(urls);
		} else {
			webView.setUrl(forumUrl);
			webView.loadUrl(forumUrl);
		}
		return rootView;
	}

	public static void handleBackKey(int keyCode) {
		// Steps back in the web history when there is one; otherwise nothing happens.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (webView.canGoBack())) {
			webView.goBack();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The result decides whether the touch is consumed: true keeps the event from the web view
		// itself.
		return gestureDetector.onTouchEvent(event);
	}
}
