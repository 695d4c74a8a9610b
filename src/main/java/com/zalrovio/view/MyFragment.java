package com.zalrovio.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Page of a fragment pager that shows the web page at the url it was made with.
 */
public class MyFragment extends Fragment {
	private final String url;

	public MyFragment(String url) {
		this.url = url;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ProgressWebView webView = new ProgressWebView(getActivity(), null);
		webView.setUrl(url);
		webView.setWebViewClient(new ProgressWebViewClient(webView, getActivity()));
		webView.loadUrl(url);
		return webView;
	}
}
