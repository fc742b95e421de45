/*
 * Shows a page of more games in a full-screen WebView and hands every link the page follows to
 * outside apps. The page is picked once in onCreate from the default locale's country. Each
 * navigation goes through shouldOverrideUrlLoading, which classifies the URL with getUrlType and
 * opens it by intent instead of inside the WebView; market links fall back to the store's web
 * address. Analytics activity tracking starts and stops with the activity.
 */
package com.engine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.Locale;

public class EngineMoreGames extends Activity {
	/**
	 * The URL categories that getUrlType returns.
	 */
	public static final int Web_Normal = 0;
	public static final int Web_Http = 1;
	public static final int Web_Market = 2;
	public static final int Web_Close = 3;
	private ProgressBar mProgressBar;
	private WebView mWebView;
	private RelativeLayout relativeLayout;
	/**
	 * Both page addresses are public and non-final, so other code may change them before this
	 * activity is created.
	 */
	public static String homeUrl = "https://m.moregames.example/android/moregames/en/index.html";
	public static String cnhomeUrl = "https://m.moregames.example/android/moregames/zh/index.html";
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		relativeLayout = new RelativeLayout(this);
		setContentView(relativeLayout);
		mProgressBar = new ProgressBar(this);
		// A 30x30 spinner, centered and added before the WebView, so the WebView draws above it.
		RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
				30, 30);
		progressParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		mProgressBar.setLayoutParams(progressParams);
		relativeLayout.addView(mProgressBar);


		mWebView = new WebView(this);
		//set width to match_parent, height to wrap_content
		RelativeLayout.LayoutParams webViewLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		relativeLayout.addView(mWebView, webViewLayoutParams);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setSupportZoom(false);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.setScrollBarStyle(android.view.View.SCROLLBARS_INSIDE_OVERLAY);// 滚动条样子
		mWebView.requestFocus();
		// Devices with region "CN" get the zh page.
		String country = Locale.getDefault().getCountry();
		// indexOf matches CN anywhere in the country string.
		if (country.indexOf("CN") != -1) {
			mWebView.loadUrl(cnhomeUrl);
		} else {
			mWebView.loadUrl(homeUrl);
		}

		// Returning true for every URL keeps the WebView from navigating itself; close: links are
		// consumed and nothing happens.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				int urlType = getUrlType(url);
				switch (urlType) {
				case Web_Http:
				case Web_Normal:
					loadurl(view, url);
					break;
				case Web_Market:
					loadmarket(view, url);
					break;
				case Web_Close:
					break;
				}
				return true;
			}
		});
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	public static int getUrlType(String url) {
		return url.contains("http://") ? Web_Http : (url.contains("market:") ? Web_Market
				: (url.contains("close:") ? Web_Close : Web_Normal));
	}

	public void loadurl(final  WebView view,final String url) {
		// Starts the view intent from a new thread with FLAG_ACTIVITY_NEW_TASK; failures are only
		// logged.
		new Thread() {
			public void run() {
				try {
					Uri uri = Uri.parse(url);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(it);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	
	}

	public void loadmarket(final WebView view,final String urladdr) {
		try {
			Uri uri = Uri.parse(urladdr);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(it);
		} catch (Exception e) {
			String strHttp = urladdr.replaceFirst("market://",
					"https://play.google.com/store/apps/");
			loadurl(view, strHttp);
		}
	}
}
