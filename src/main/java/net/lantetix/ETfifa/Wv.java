/*
 * Shows a web page in a WebView, taking the url, title and type from the launching intent's
 * extras. On creation it logs a screen view to Google Analytics, and onStart and onStop start and
 * stop activity tracking. A WebViewClient keeps most links in the view, hands line.naver and
 * mailto links to an outside app, and shows a loading layout while each page loads. Type "a"
 * colours the action bar title yellow and makes the up button open MainActivity instead of only
 * closing.
 */
package net.lantetix.ETfifa;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;

public class Wv extends Activity {

	WebView wv;
	LinearLayout wv_ll;

	String url;
	String title;
	String type;

	public ActionBar actionBar;

	EasyTracker easyTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wv);

		easyTracker = EasyTracker.getInstance(this);
		Utility.log("GAV3_screen:andriod/其他APP/列表");
		easyTracker.set(Fields.SCREEN_NAME, "andriod/其他APP/列表");
		easyTracker.send(MapBuilder.createAppView().build());
		

		// findViews must run first, because wv and wv_ll are used below and in the client
		// callbacks.
		this.findViews();
		this.setListener();

		// All three extras are expected; title and type are dereferenced without a null check.
		Bundle bundle = getIntent().getExtras();
		url = bundle.getString("url");
		title = bundle.getString("title");
		type = bundle.getString("type");

		// An empty title falls back to the app name.
		if (title.length() == 0){
			title = this.getResources().getString(R.string.app_name);
		}
		
		actionBar = getActionBar();
		actionBar.setTitle(title);
		actionBar.setDisplayHomeAsUpEnabled(true);

		if (type.equals("a")) {
			// Looks up the platform's own action bar title view by its resource name so its text
			// colour can be set.
			int actionBarTitleId = Resources.getSystem().getIdentifier(
					"action_bar_title", "id", "android");
			TextView actionBarTitle = ((TextView) this
					.findViewById(actionBarTitleId));
			actionBarTitle.setTextColor(Color.YELLOW);
		}

		wv.getSettings().setJavaScriptEnabled(true);

		wv.loadUrl(url);
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Matching is by substring anywhere in the URL, so any URL that contains "mailto"
				// also opens outside.
				if((url.indexOf("line.naver") > -1)){
					//open outside for line.naver url
	    			Intent ie = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		        	startActivity(ie);    	   
				}else if(url.indexOf("mailto") > -1){
					//open outside for mailto url
	    			Intent ie = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		        	startActivity(ie);    	
				}else if(url.indexOf("lantetix.net") > -1){
					wv.loadUrl(url);
				}else{
					wv.loadUrl(url);
				}
				return true;
			}
			
			@Override 
			public void onReceivedError(WebView view,int errorCode, String description, String failingUrl) 
			{ 
			     
			     super.onReceivedError(view,errorCode, description, failingUrl); 
			} 
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The loading layout stays visible from the start of each page until
				// onPageFinished hides it.
				wv_ll.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				wv_ll.setVisibility(View.INVISIBLE);
				super.onPageFinished(view, url);
			}
		});

	}

	private void findViews() {
		wv = (WebView) findViewById(R.id.wv_wv01);
		wv_ll = (LinearLayout) findViewById(R.id.wv_ll01);
	}

	private void setListener() {

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consumed = false;
		Intent intent;

		switch (item.getItemId()) {
		case android.R.id.home:
			// With type "a", MainActivity is started before finishing, so up returns there rather
			// than to whatever screen lies below.
			if (type.equals("a")) {
				intent = new Intent();
				intent.setClass(Wv.this, MainActivity.class);
				startActivity(intent);
				Wv.this.finish();
			} else {
				Wv.this.finish();
			}
			consumed = true;
			break;
		default:
			break;
		}

		if (!consumed)
			consumed = super.onOptionsItemSelected(item);

		return consumed;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (event.getAction()) {
		case KeyEvent.ACTION_DOWN:

			switch (keyCode) {
			// 返回一頁
			case KeyEvent.KEYCODE_BACK:
				// Back walks the web history first: after three pages, three presses go back and
				// the fourth closes the screen.
				if (wv.canGoBack()) {
					wv.goBack();
				} else {
					Wv.this.finish();
				}
				return true;
			}

		}

		return super.onKeyDown(keyCode, event);
	}

	
	@Override
	public void onStart() {
		super.onStart();
		// Start the analytics tracking
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stop the analytics tracking
		EasyTracker.getInstance(this).activityStop(this);
	}
}
