package com.zalrovio.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Page of a fragment pager that shows the web page at the url it was made with. The url is kept in
 * the arguments, so the page can be rebuilt with the no-argument constructor after a restart.
 */
public class MyFragment extends Fragment {

	public MyFragment() {
	}

	public MyFragment(String url) {
		Bundle args = new Bundle();
		args.putString("url", url);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		String url = getArguments().getString("url");
		ProgressWebView webView = new ProgressWebView(getActivity(), null);
		webView.setUrl(url);
		webView.setWebViewClient(new ProgressWebViewClient(webView, getActivity()));
		webView.loadUrl(url);
		return webView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// support-v4 r7 throws while saving a page that the pager hides and that saves nothing
		outState.putString("url", getArguments().getString("url"));
	}
}
