/*
 * Builds a home screen with a column of match rows and a column of news rows, both filled from
 * remote XML. onCreateView reads the page name, news feed URL, ad URL and screen name from the
 * arguments that newInstance set, then starts thread_download. That thread parses the fixed match
 * feed and then the news feed into parallel lists and arrays, and posts 0 or 1 to
 * handler_download. On 0 the handler inflates one row per match and per story, with an ad WebView
 * after the third story. Each row's view id is its array index, which the click listeners use to
 * find the tapped match or story.
 */
package net.lantetix.ETfifa;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import net.lantetix.lazy.ImageLoader;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class Index extends Fragment {
	
	private ImageLoader imageLoader;
	EasyTracker easyTracker;
	
	private LayoutInflater mInflater;	
	RelativeLayout v;
	LinearLayout ll1;
	LinearLayout ll2;
	RelativeLayout RL1;
	private String page_name;
	private String url_news;
	private String url_ad;
	private String screen_name;
	
	private String[] game_id_ary;
	private String[] source_ary;
	private String[] news_id_ary;
	private String[] title_ary;
	private String[] time_ary;
	private String[] img_url_ary;
	
	private ArrayList<String> game_id_list = new ArrayList<String>();
	private ArrayList<String> source_list = new ArrayList<String>();
	private ArrayList<String> news_id_list = new ArrayList<String>();
	private ArrayList<String> title_list = new ArrayList<String>();
	private ArrayList<String> time_list = new ArrayList<String>();
	private ArrayList<String> img_url_list = new ArrayList<String>();
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v  = (RelativeLayout)inflater.inflate(R.layout.index, container, false);
        mInflater = getLayoutInflater(savedInstanceState);
        
        imageLoader=new ImageLoader(MainActivity.me.getApplicationContext());
        easyTracker = EasyTracker.getInstance(MainActivity.me);
        
        // Initialize
        findViews();
        setListener();
        
        //get_arguments
        page_name = getArguments().getString("page_name");
        url_news = getArguments().getString("url_news");
        url_ad = getArguments().getString("url_ad"); 
        screen_name = getArguments().getString("screen_name");
        
        // The arguments must be read before this call, because the thread reads url_news.
        thread_download_do();
        
        return v;
    }
        
	private void findViews() {
		ll1 = (LinearLayout) v.findViewById(R.id.index_gamelist_ll);
		ll2 = (LinearLayout) v.findViewById(R.id.index_newslist);
	}
	
	
	private void setListener() {
	}
	
	/**
	 * A finished Thread cannot be started again. If start throws, a new Thread wraps the old one
	 * as its Runnable and runs the same body again.
	 */
	private void thread_download_do() {
        	if (thread_download.isAlive()) return; // 上一次的下載還沒結束時，不另開執行緒
        	try {
            thread_download.start(); 
            }
        	catch (Exception e) {   
            thread_download = new Thread(thread_download);  
            thread_download.start();
            }
	}
	
	Thread thread_download = new Thread() {
		@Override
		public void run() {
			
			try {
				// The match lists are filled first. If the news feed then fails, game_id_ary and
				// source_ary already hold the new matches, but nothing is drawn because the
				// handler receives 1.
				game_id_list.clear();
				source_list.clear();
				
				Utility.log("首頁賽事 xml:" + "http://www.sports-portal.example/data/app/fifa/match_focus.xml");
			    URL url = new URL("http://www.sports-portal.example/data/app/fifa/match_focus.xml");
			    DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			    Document doc = builder.parse(url.openStream());
			    doc.getDocumentElement().normalize();
			    NodeList nodeList = doc.getElementsByTagName("list"); 
			    // 要解析的元素名稱
			    
			    for (int i = 0; i < nodeList.getLength(); i++) {
			    	// Indices 1 and 3 skip the whitespace text nodes of indented XML and read the
			    	// first two child elements: the match id, and the URL that the row's WebView
			    	// loads.
			    	game_id_list.add(nodeList.item(i).getChildNodes().item(1).getTextContent());
			    	source_list.add(nodeList.item(i).getChildNodes().item(3).getTextContent());
			    }
			    game_id_ary = game_id_list.toArray(new String[game_id_list.size()]);
			    source_ary = source_list.toArray(new String[source_list.size()]);
			    
			    news_id_list.clear();
				title_list.clear();
				time_list.clear();
				img_url_list.clear();
				Utility.log("新聞  xml:" + url_news);
			    url = new URL(url_news);
			    builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			    doc = builder.parse(url.openStream());
			    doc.getDocumentElement().normalize();
			    nodeList = doc.getElementsByTagName("news"); 
			    // 要解析的元素名稱
			    
			    for (int i = 0; i < nodeList.getLength(); i++) {
			    	// Each news element's first four child elements are read, in order, as id,
			    	// title, time and image URL.
			    	news_id_list.add(nodeList.item(i).getChildNodes().item(1).getTextContent());
			    	title_list.add(nodeList.item(i).getChildNodes().item(3).getTextContent());
			    	time_list.add(nodeList.item(i).getChildNodes().item(5).getTextContent());
			    	img_url_list.add(nodeList.item(i).getChildNodes().item(7).getTextContent());
			    	}
			    	
			    news_id_ary = news_id_list.toArray(new String[news_id_list.size()]);
			    title_ary = title_list.toArray(new String[title_list.size()]);
			    time_ary = time_list.toArray(new String[time_list.size()]);
			    img_url_ary = img_url_list.toArray(new String[img_url_list.size()]);
			    
					// This is reached only when both feeds parse. Any exception in either feed,
					// such as a missing child element, sends 1 instead.
					handler_download.sendEmptyMessage(0);
				    
				    
				} catch (Exception e) {   
					Utility.log("thread_type error:"+e);
				    handler_download.sendEmptyMessage(1);
				}
			}
		};
		
		/**
		 * The Handler is bound to the Looper of the thread that constructs the fragment, so rows
		 * are added there rather than on the download thread.
		 */
		Handler handler_download = new Handler() {
			@Override
			public void handleMessage(Message message) {
				super.handleMessage(message);
		    // 根據message的內容，決定該要有何動作
		    switch (message.what) {
		    case 0:
		    	Utility.log("handler_download " + url_news + " 成功");
		    	 
		    	// Each match row's button carries its index i as its view id, so RL_click can map
		    	// a tap back to game_id_ary.
		    	for(int i=0; i<game_id_ary.length; i++){
		    		Utility.log("比賽場次：" + game_id_ary[i]);
		    		RelativeLayout RL = (RelativeLayout) mInflater.inflate(R.layout.game_list_item, null);
		    		WebView game_list_item_wv01 = (WebView) RL.findViewById(R.id.game_list_item_wv01);
		    		Button game_bt01 = (Button) RL.findViewById(R.id.game_list_item_bt01);
		    		game_list_item_wv01.setVerticalScrollBarEnabled(false);
		    		game_list_item_wv01.loadUrl(source_ary[i]);
		    		game_bt01.setId(i);
		    		game_bt01.setOnClickListener(RL_click);
		    		ll1.addView(RL);
		    	}
		    	
		    	for(int i=0; i<title_ary.length; i++){
		    		Utility.log("新聞標題：" + title_ary[i]);
		    		RelativeLayout RL = (RelativeLayout) mInflater.inflate(R.layout.news_item, null);
		    		ImageView news_item_iv01 = (ImageView) RL.findViewById(R.id.news_item_iv01);
		    		TextView news_item_tv01 = (TextView) RL.findViewById(R.id.news_item_tv01);
		    		TextView news_item_tv02 = (TextView) RL.findViewById(R.id.news_item_tv02);
		    		
		    		imageLoader.DisplayImage(img_url_ary[i], news_item_iv01); 
		    		news_item_tv01.setText(title_ary[i]);
		    		news_item_tv02.setText(time_ary[i]);
		    		// The row id is the story's index in the news arrays, and RL_click2 passes it
		    		// on as "position".
		    		RL.setId(i);
		    		RL.setOnClickListener(RL_click2);
		    		ll2.addView(RL);
		    		
		    		// The ad goes right after the third story (i == 2), so with fewer than three
		    		// stories no ad is shown. Its size and margins come from Utility.getPixels
		    		// applied to 320 by 50 and 6.
		    		if(i==2){
		    			LinearLayout.LayoutParams lp = new  LinearLayout.LayoutParams(Utility.getPixels(320, MainActivity.me.getResources()), Utility.getPixels(50, MainActivity.me.getResources()));
		    			lp .topMargin = Utility.getPixels(6, MainActivity.me.getResources());
		    			lp .bottomMargin = Utility.getPixels(6, MainActivity.me.getResources());
		    			WebView wv = new WebView(MainActivity.me);
		    			wv.setLayoutParams (lp);
		    			wv.getSettings().setJavaScriptEnabled(true);
		    			Utility.log("index url:" + url_ad);
		    			wv.loadUrl(url_ad);
		    			wv.setWebViewClient(new WebViewClient() {
		    		        @Override
		    		        public boolean shouldOverrideUrlLoading(WebView view, String url) {
		    		        	Utility.log("廣告：" + url);
		    		        	// The tapped ad link is handed to whatever app handles ACTION_VIEW
		    		        	// for that URI.
		    		        	Intent ie =  new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		    		        	startActivity(ie);
		    		            return true; //true = 點入連結就開新的視窗, false=會停留在原本的視窗的程式／webview裡了
		    		        }
		    		    });
		    			ll2.addView(wv);
		    		}
		    	
		    	}
		    	
		    	break;
		    case 1:
		    	Utility.log("handler_download 失敗 " + url_news);
		    	break; 
		    }
			};
		};
		
		/**
		 * Sends an analytics event labelled with the match id, then opens Game with that id and a
		 * slide transition.
		 */
		View.OnClickListener RL_click= new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Utility.log("比賽序號:" + game_id_ary[view.getId()]);
				easyTracker.send(MapBuilder.createEvent("android", "賽事",game_id_ary[view.getId()], null ).set("&sc", "start").build());//Google分析
				Intent intent = new Intent();
    			intent.setClass(MainActivity.me, Game.class);
    			Bundle bundle = new Bundle();
    			bundle.putString("game_id", game_id_ary[view.getId()]);
    			intent.putExtras(bundle);
    			startActivity(intent);
    			MainActivity.me.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			}
		};
		
		/**
		 * The whole id, title and time arrays go along with the tapped index, so News_content
		 * receives every story, not just the selected one. Image URLs are not passed.
		 */
		View.OnClickListener RL_click2= new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Utility.log("點擊新聞：" + news_id_ary[view.getId()] + "-" + title_ary[view.getId()]);
				Intent intent = new Intent();
    			intent.setClass(MainActivity.me, News_content.class);
    			Bundle bundle = new Bundle();
    			bundle.putInt("position", view.getId());
    			bundle.putString("page_name", page_name);
    			bundle.putStringArray("news_id_ary", news_id_ary);
    			bundle.putStringArray("title_ary", title_ary);
    			bundle.putStringArray("time_ary", time_ary);
    			bundle.putString("screen_name", screen_name);
    			intent.putExtras(bundle);
    			startActivity(intent);
    			MainActivity.me.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			}
		};
		
		@Override
		public void onStart() {
		   super.onStart();
		   EasyTracker.getInstance(MainActivity.me).activityStart(MainActivity.me); //使用Google分析工具
		}

		@Override
		public void onStop() {
		   super.onStop();
		   EasyTracker.getInstance(MainActivity.me).activityStop(MainActivity.me); //停止使用Google分析工具
		}
		
		/**
		 * The keys stored here must match those read in onCreateView. A key left out leaves the
		 * matching field null.
		 */
		public static Index newInstance(String page_name, String news_url, String ad_url, String screen_name) {
			Index f = new Index();
			
			Bundle args = new Bundle();
			args.putString("page_name", page_name);
			args.putString("url_news", news_url);
			args.putString("url_ad", ad_url);
			args.putString("screen_name", screen_name);
			f.setArguments(args);
			
			return f;
		}
}
