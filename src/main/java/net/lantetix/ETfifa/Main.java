/*
 * Acts as a launch screen that decides where to go before the main activity. onCreate logs a start
 * event, clears the image cache, takes a feed URL from the launching intent's "url" extra or falls
 * back to a default, and starts thread_download. The thread replaces ad_url with the first item's
 * first child element from that feed and posts 0 or 1. handler_download then opens Wv with that
 * URL or opens MainActivity, and in every branch it finishes Main.
 */
package net.lantetix.ETfifa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import net.lantetix.lazy.ImageLoader;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class Main extends Activity {
	ImageLoader imageLoader;
	private String ad_url;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
	
		//開啟這支程式的時候，對Google發出通知
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.send(MapBuilder.createEvent("android", "程式啟動", "", null ).set("&sc", "start").build());
		
		imageLoader=new ImageLoader(this);
		imageLoader.clearCache();
		
		//取得廣告
		try{
			// With no extras, getExtras returns null and this line throws, so the catch supplies
			// the default feed URL.
			ad_url = getIntent().getExtras().getString("url");
			Utility.log("Main 有推播");
		}
		catch(Exception e){
			ad_url = "http://www.sports-portal.example/pad/news_2013/xml/fifa_ad.xml";
			Utility.log("Main 沒有推播過來的資料：" + e);
		}
		Utility.log("Main 推播或廣告的url:" + ad_url);
		
		thread_download_do();
	}

	/**
	 * If start throws because this Thread has already run, a new Thread wraps it and runs the same
	 * body again.
	 */
	private void thread_download_do() {
			try {
				thread_download.start();
			}
			catch (Exception e) {   
				thread_download = new Thread(thread_download);  
				thread_download.start();
			}
	}

	// 廣告網址更新
	Thread thread_download = new Thread() {
		@Override
		public void run() {
			
			try {
				// The fetch begins only after a half-second pause.
				sleep(500);
				
			    URL url = new URL(ad_url);
			    DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			    Document doc = builder.parse(url.openStream());
			    doc.getDocumentElement().normalize();
			    NodeList nodeList = doc.getElementsByTagName("item"); 
			    
			    Utility.log(nodeList.item(0).getChildNodes().item(1).getTextContent());
			    // An empty item list makes item(0) null, so this throws and the handler gets 1.
			    ad_url = nodeList.item(0).getChildNodes().item(1).getTextContent();
			    handler_download.sendEmptyMessage(0);
				} 
			catch (Exception e) {   
					Utility.log("thread_type error:"+e);
					handler_download.sendEmptyMessage(1);
				}
			}
		};
		
		Handler handler_download = new Handler() {
			@Override
			public void handleMessage(Message message) {
				super.handleMessage(message);
		    // 根據message的內容，決定該要有何動作
		    switch (message.what) {
		    case 0:
		    	// Any result shorter than ten characters, such as an empty string of length 0, is
		    	// treated as no URL and leads straight to MainActivity.
		    	if (ad_url.length()<10){
		    		Utility.log("無效的網址:" + ad_url);
		    		Intent intent = new Intent();
					intent.setClass(Main.this, MainActivity.class);
					startActivity(intent);
		    		Main.this.finish();
		    	}
		    	else{
		    		Utility.log("main handler_download 成功");
		    		Intent int_wv = new Intent();
				    int_wv.setClass(Main.this, Wv.class);
				    Bundle bun_wv = new Bundle();
					bun_wv.putString("url", ad_url);
					bun_wv.putString("title", "請點選左方圖示，進入首頁");
					bun_wv.putString("type", "a");
					int_wv.putExtras(bun_wv);
					startActivity(int_wv); 
					Main.this.finish();
		    	}
		    	
		    	break;
		    case 1:
		    	Utility.log("main handler_download 失敗");
		    	Intent intent = new Intent();
				intent.setClass(Main.this, MainActivity.class);
				startActivity(intent);
				Main.this.finish();
		    	break; 
		    }
			};
		};
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

}
