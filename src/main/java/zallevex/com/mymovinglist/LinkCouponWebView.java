/*
 * Shows one web page inside a WebView, with the title from the "header" extra and the address from
 * the "link" extra. initUI binds the views and starts the load, and it runs again after a
 * configuration change. The WebView's saved state, resume and pause are tied to the activity
 * lifecycle, and a small WebViewClient keeps http links in this view and hides the spinner after
 * loading.
 */
package zallevex.com.mymovinglist;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LinkCouponWebView extends Activity {
	TextView centertxt;
	ProgressBar progressBar1;
	String link, header;
	RelativeLayout lin1;
	WebView webview;
	ImageView img_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.linkcouponwebview);
		link = getIntent().getStringExtra("link");
		header = getIntent().getStringExtra("header");
		lin1 = (RelativeLayout) findViewById(R.id.lin1);
		lin1.setVisibility(View.VISIBLE);
		initUI(link, header);


	}

	/**
	 * Every view id looked up here must also exist in moredetail, because onConfigurationChanged
	 * swaps to that layout and calls this method again.
	 */
	private void initUI(String url, String header) {
		webview = (WebView) findViewById(R.id.webview);
		webview.setWebViewClient(new myWebClient());
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar1.setVisibility(View.VISIBLE);
		WebSettings webSettings = webview.getSettings();
		// JavaScript is turned on for every page loaded in this view.
		webSettings.setJavaScriptEnabled(true);
		centertxt = (TextView) findViewById(R.id.centertxt);
		centertxt.setText(header);
		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (header != null) {
			centertxt.setText(header);
		}

		// Loading starts here, so after a configuration change the page reloads from the original
		// link rather than from the page the user was on.
		webview.loadUrl(url);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// When the system delivers a configuration change to this activity instead of recreating
		// it, the content is rebuilt from a different layout.
		setContentView(R.layout.moredetail);
		initUI(link, header);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The WebView's history goes into the same bundle that onRestoreInstanceState later passes
		// to restoreState.
		webview.saveState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		webview.restoreState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Forwarding the lifecycle lets the WebView pause and resume its own processing together
		// with the activity.
		webview.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		webview.onPause();
	}

	class myWebClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url != null && url.startsWith("http://")) {
				Log.d("hello", "hello" + url);
				view.loadUrl(url);
				return true;
			} else {
				return false;
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// The spinner is hidden 5 seconds after a page finishes. The Handler is created on the
			// thread running this callback, so the hide runs there too.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					progressBar1.setVisibility(View.GONE);
				}
			}, 5000);
		}
	}
}
