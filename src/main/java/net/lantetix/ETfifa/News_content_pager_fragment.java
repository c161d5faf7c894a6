/*
 * Shows one news article in a WebView with a progress bar. onCreateView reads the page name and id
 * from the arguments. It loads the article URL when a network is up and a bundled error page
 * otherwise. It then installs clients that track load progress, route links and fall back to the
 * error page if no load has finished within 30 seconds. Back steps through WebView history via a
 * Handler, and JavaScript is turned on in onStart and onResume and off in onPause and onStop.
 */
package net.lantetix.ETfifa;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class News_content_pager_fragment extends Fragment {

	/**
	 * Static, so these fields are shared by every instance; each onCreateView overwrites them, and
	 * lifecycle logs show whichever page was created last.
	 */
	public static String news_id, page_name;
	
	private WebView wv; 
	private ProgressBar pb;	
	
	RelativeLayout rootView;	
	
	/**
	 * Message 1 moves the WebView back one page; the same Handler also runs the delayed
	 * load-timeout check.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {

			switch (message.what) {
			case 1:
				webViewGoBack();
				break;

			default:
				break;
			}
		}

		private void webViewGoBack() {
			wv.goBack();
		}
	}; 	
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			
		rootView = (RelativeLayout) inflater.inflate(R.layout.news_content_pager_fragment, container,
				false);
        
		// The arguments are set by newInstance, so a fragment built any other way throws here.
		page_name = getArguments().getString("page_name");
		news_id = getArguments().getString("news_id");
		
        findViews();			
		setListener();
		
	    Utility.log("onCreateView:"+news_id+":"+page_name);
	    
	    //wv設定
		wv.getSettings().setJavaScriptEnabled(true);

		if (isOnline()){
			wv.loadUrl("http://www.sportsnews.example/pad/fifa/fifa-android.php?news_id="+news_id);
		}else{
			wv.loadUrl("file:///android_asset/error.htm");
		}
		
		wv.setWebChromeClient(new WebChromeClient(){
			
			@Override
			public void onProgressChanged(WebView view, int newProgress) {				
				
				Utility.log(""+newProgress);							
				
				// The bar is shown again when a new load reports under 100 and hidden at 100; for
				// example, 40 shows it at 40 percent.
				if (newProgress <100 &&pb.getVisibility() == View.GONE)
				{
					 pb.setVisibility(View.VISIBLE);
				}
				pb.setProgress(newProgress);
				
				if (newProgress == 100)
				{
					 pb.setVisibility(View.GONE);
				}						
			}								
		});

		wv.setWebViewClient(new WebViewClient() {
			// Stays true until a page finishes; a received error sets it back to true, so a
			// pending check loads the error page.
			boolean timeout=true;
			
			// Checks are substring matches tried in order, so the first marker found decides.
			// Facebook, google and sina URLs open the Wv activity with a title. line.naver, mailto
			// and any other host go to an ACTION_VIEW intent, and only sportsnews.example URLs
			// load in this WebView. Returning true stops the WebView from loading the URL on its
			// own.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 開啟新的內嵌瀏覽器至Wv
				Intent int_wv = new Intent();
				int_wv.setClass(News_content.me, Wv.class);
				Bundle bun_wv = new Bundle();
				bun_wv.putString("url", url);
				bun_wv.putString("type", "");
				
				if (url.indexOf("facebook.com") > -1) {
					
					bun_wv.putString("title", "facebook");
					int_wv.putExtras(bun_wv);
					startActivity(int_wv);
				} else if (url.indexOf("line.naver") > -1) {
					Intent ie = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(ie);
				} else if (url.indexOf("google.com") > -1) {

					bun_wv.putString("title", "google");
					int_wv.putExtras(bun_wv);
					startActivity(int_wv);
				} else if (url.indexOf("mailto") > -1) {
					Intent ie = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(ie);
				} else if (url.indexOf("v.t.sina.com.cn") > -1) {

					bun_wv.putString("title", "sina");
					int_wv.putExtras(bun_wv);
					startActivity(int_wv);
				} else if (url.indexOf("sportsnews.example") > -1) {
					view.loadUrl(url);
					// 其他網頁，直接叫用內建瀏覽器
				} else {
					Intent ie = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(ie);
				}
				return true;
			}

			@Override 
			public void onPageFinished(WebView view, String url) { 
				timeout = false;
				super.onPageFinished(view, url);
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon){
				Utility.log("onPageStarted");
								
				// Every page start schedules a check 30000 ms later; if no page has finished by
				// then, the error page is loaded.
				handler.postDelayed(new Runnable() {			
			        public void run() {
			        	if(timeout){
			        		
			        		Utility.log("if timeout");
			        		wv.loadUrl("file:///android_asset/error.htm");
			        	}
			        	
			        }
				}, 30000);				
				
				super.onPageStarted(view, url, favicon);				
			}
			
			// 網路錯誤處理
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				Utility.log("onReceivedError");
				timeout=true;
			}			
		});
		
		// webview_set
		wv.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean inflag = true;
				// Back is consumed only when the WebView has history; returning false lets the
				// activity handle it.
				if (keyCode == KeyEvent.KEYCODE_BACK && wv.canGoBack()) {
					handler.sendEmptyMessage(1);
				} else {
					inflag = false;
				}
				return inflag;
			}
		});
        
 		return rootView;
	}


	private void findViews() {
				
		wv = (WebView) rootView
				.findViewById(R.id.news_content_pager_fragment_wv01);
		pb = (ProgressBar) rootView
				.findViewById(R.id.wv_pb01);		
	}

	private void setListener() {		
	}	


	//判斷是否連網
	public boolean isOnline() {
		// The Context comes from News_content.me, so that activity must exist before this runs.
		ConnectivityManager cm = (ConnectivityManager) News_content.me.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}		
	

	public void onStart(){
		wv.getSettings().setJavaScriptEnabled(true);
		
	    Utility.log("onStart:"+news_id+":"+page_name);
		super.onStart();
	}
	
	public void onResume(){
		wv.getSettings().setJavaScriptEnabled(true);
		
	    Utility.log("onResume:"+news_id+":"+page_name);
		super.onResume();
	}
	
	public void onPause(){
		wv.getSettings().setJavaScriptEnabled(false);
		
	    Utility.log("onPause:"+news_id+":"+page_name);
		super.onPause();
	}	
	
	public void onStop(){
		wv.getSettings().setJavaScriptEnabled(false);
		
	    Utility.log("onStop:"+news_id+":"+page_name);
		super.onStop();
	}
	
	/**
	 * The page name and news id travel in the arguments, so they are available again when the
	 * fragment is recreated.
	 */
	public static News_content_pager_fragment newInstance(String p_name, String n_id) {

		News_content_pager_fragment fragment = new News_content_pager_fragment();
				
		Bundle args = new Bundle();
		args.putString("page_name", p_name);
		args.putString("news_id", n_id);		
		fragment.setArguments(args);
		
		return fragment;
	}
}
