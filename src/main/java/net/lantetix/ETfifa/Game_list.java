/*
 * Downloads a list of matches from an XML feed on a background thread and builds one row per
 * match, each with a WebView and a button that opens the match detail screen. The feed address, ad
 * address and analytics screen name come from the arguments bundle set up by newInstance.
 * onCreateView inflates the layout, reports an app view to Google Analytics and starts the
 * download. The worker thread fills the id and source arrays and signals handler_download, which
 * reads those arrays to add the rows. The click listener also reads them, using each button's id
 * as the index.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class Game_list extends Fragment {
	RelativeLayout v;
	LinearLayout ll1;
	EasyTracker easyTracker;//GA連接變數
	private LayoutInflater mInflater;
	
	private String url_news;
	private String url_ad;
	private String page_name;
	private String screen_name;
	
	/**
	 * Snapshots of the two lists taken at the end of a successful parse; the handler and the click
	 * listener read only these arrays, never the lists.
	 */
	private String[] game_id_ary;
	private String[] source_ary;
	/**
	 * Working buffers filled by the download thread; they are cleared at the start of every run,
	 * so a repeated download does not append duplicates.
	 */
	private ArrayList<String> game_id_list = new ArrayList<String>();
	private ArrayList<String> source_list = new ArrayList<String>();
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
	    v = (RelativeLayout) inflater.inflate(R.layout.game_list, container, false);
	    
	    // Kept so the handler can inflate one row layout per match long after onCreateView has
	    // returned.
	    mInflater = getLayoutInflater(savedInstanceState);
	    
	    easyTracker = EasyTracker.getInstance(MainActivity.me);//GA連接物件 

	    findViews();
	    setListener();
	    
	    // getArguments() is non-null only when the fragment was built through newInstance;
	    // otherwise these lines throw a NullPointerException.
	    page_name   = getArguments().getString("page_name");
	    url_news   = getArguments().getString("url_news");
	    url_ad   = getArguments().getString("url_ad");
	    screen_name = getArguments().getString("screen_name");
	    
        Utility.log("GAV3_screen:" + screen_name + "/列表");
        easyTracker.set("&cd", screen_name + "/列表");               
        easyTracker.send(MapBuilder.createAppView().build());	    
	    
	    // Runs last so that url_news is already read from the arguments and ll1 is already bound
	    // when the thread and its handler use them.
	    thread_download_do();
	    

	    
		return v;
	}
	private void findViews() {
		ll1 = (LinearLayout)v.findViewById(R.id.index_gamelist_ll);
	}
	private void setListener() {

	}
	private void thread_download_do(){
		// Guards against a second start while a download is still running, because calling start()
		// on a live thread throws IllegalThreadStateException.
		if (thread_download.isAlive()) return; // 上一次的下載還沒結束時，不另開執行緒
		try {
			thread_download.start();
		} catch (Exception e) { 
			// A Thread can be started only once, so a finished one is wrapped as the Runnable of a
			// fresh Thread; the new thread then runs the same run() body again.
			thread_download = new Thread(thread_download);
			thread_download.start();
		}	
	}
	Thread thread_download = new Thread() {
		public void run() {
			try {
				// Both lists are cleared together so that the same index still pairs a game_id
				// with its source.
				game_id_list.clear();
				source_list.clear();
	    		Utility.log("世足賽程 xml:" + url_news);
	    		URL url = new URL(url_news);
	    		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	    		DocumentBuilder db = dbf.newDocumentBuilder();
	    		Document doc = db.parse(url.openStream());
	    		doc.getDocumentElement().normalize();
	    		NodeList nItems = doc.getElementsByTagName("list");
	    		for (int i = 0; i < nItems.getLength(); i++) {
	    			// Child indexes 1 and 3 skip the text nodes between elements: in indented XML,
	    			// index 0 is whitespace, index 1 the first element, 2 whitespace, 3 the second
	    			// element. A list entry with fewer children makes item() return null and ends
	    			// the whole parse in the catch block.
	    			game_id_list.add(nItems.item(i).getChildNodes().item(1).getTextContent());//game_id
	    			source_list.add(nItems.item(i).getChildNodes().item(3).getTextContent());//source
	    		}
	    		
	    		// Both arrays come from lists of equal length, so the handler can index source_ary
	    		// with the same i it uses for game_id_ary.
	    		game_id_ary = game_id_list.toArray(new String[game_id_list.size()]);
	    		source_ary = source_list.toArray(new String[source_list.size()]);
	    		
	    		
	    		// The UI work is handed to the Handler, which runs on the looper of the thread
	    		// that created the fragment, because views cannot be changed from this worker
	    		// thread. what 0 means success and 1 means failure.
	    		handler_download.sendEmptyMessage(0);
	    	} catch (Exception e) {
	    		Utility.log("thread_type error:"+e);
	    		handler_download.sendEmptyMessage(1);
	    	}
		}
	};
	/**
	 * Case 0 appends the rows to ll1 without removing earlier ones. Case 1 only logs, so a failed
	 * download leaves the list as it was.
	 */
	Handler handler_download = new Handler() { 
		public void handleMessage(Message msg) {
			super.handleMessage(msg);		
			switch (msg.what) {
			case 0:	
				
				Utility.log("handler_download " + url_news+ " 成功");
				
				for(int i=0;i<game_id_ary.length;i++){
					Utility.log("比賽場次：" + game_id_ary[i] + " - " + source_ary[i]);
					
			        RelativeLayout RL = (RelativeLayout)mInflater.inflate(R.layout.game_list_item, null);//設定layout檔案給RelativeLayout
			        
			        WebView game_list_item_wv01 = (WebView)RL.findViewById(R.id.game_list_item_wv01);
			        Button game_bt01 = (Button)RL.findViewById(R.id.game_list_item_bt01);
			        
			        game_list_item_wv01.setVerticalScrollBarEnabled(false);
			        game_list_item_wv01.loadUrl(source_ary[i]);
					
			        // The button id doubles as the row index; RL_click turns it back into a
			        // position in game_id_ary. For example, the third button gets id 2 and opens
			        // game_id_ary[2].
			        game_bt01.setId(i);			        
			        game_bt01.setOnClickListener(RL_click);
			        
			        ll1.addView(RL);
			        // Places one ad banner right after the third match row. With fewer than three
			        // matches, i never reaches 2 and no banner is added.
			        if(i==2){
			        	// Sizes the banner at 320x50 dp with 6 dp above and below, converted to
			        	// pixels for the current screen density through Utility.getPixels.
			        	LinearLayout.LayoutParams  lp = new LinearLayout.LayoutParams (Utility.getPixels(320, MainActivity.me.getResources()),Utility.getPixels(50, MainActivity.me.getResources()));
				        lp.topMargin=Utility.getPixels(6, MainActivity.me.getResources());
				        lp.bottomMargin=Utility.getPixels(6, MainActivity.me.getResources());  
		    		WebView wv = new WebView(MainActivity.me);
		    		wv.setLayoutParams(lp);
		    		wv.getSettings().setJavaScriptEnabled(true);  
		        	wv.loadUrl(url_ad);
		        	
		        	// Returning true cancels loading inside the banner, so a tapped ad link opens
		        	// in whatever app handles ACTION_VIEW for that URL.
		        	wv.setWebViewClient(new WebViewClient() {  
						// 點擊廣告連結時以外部瀏覽器開啟
						@Override  
						public boolean shouldOverrideUrlLoading(WebView view, String url) {

							Utility.log("廣告：http://www.sportsnews.example/pad/news_2013/ad/ads.php?type=all&aid=fifa_320x50_6");
							Intent ie = new Intent(Intent.ACTION_VIEW, Uri.parse(url)); 
							startActivity(ie);
							return true;
						}  
					});
		    		ll1.addView(wv);
			        }
				}
    			break;
    		case 1:	// 讀取賽程資料的執行緒失敗			
    			Utility.log("handler_download 失敗 " + url_news);
    			break;
			}
		}
	};
	
	View.OnClickListener RL_click = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The id of the clicked view indexes game_id_ary, following the rule set when the row
			// was built.
			Utility.log("比賽序號:" + game_id_ary[v.getId()]);//所選比賽id
			
			easyTracker.send(MapBuilder
				    .createEvent("android",        // Event category (required)
				                 "賽程賽績",  // Event action (required)
				                 game_id_ary[v.getId()], // Event label
				                 null)            // Event value
				    .set("&sc", "start")
				    .build()
				    );	
			
			Intent intent = new Intent();
			intent.setClass(MainActivity.me, Game.class);
			
			Bundle bundle = new Bundle();
			bundle.putString("game_id", game_id_ary[v.getId()]);
			
			intent.putExtras(bundle);
			startActivity(intent);
			// Must follow startActivity; it replaces the default transition with a slide from the
			// left.
			MainActivity.me.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);			
		}
	};
	
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(MainActivity.me).activityStart(MainActivity.me);  // Google Analytics
	}
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(MainActivity.me).activityStop(MainActivity.me);  // Google Analytics
	}
	/**
	 * Stores the four values as fragment arguments rather than fields, so that onCreateView can
	 * read them back under the same keys.
	 */
	public static Game_list newInstance(String name, String news, 
			 String ad, String screen) {
		Game_list f = new Game_list();
        Bundle args = new Bundle();
        args.putString("page_name", name);
        args.putString("url_news", news);
        args.putString("url_ad", ad);
        args.putString("screen_name", screen);

        f.setArguments(args);
        return f;
    }	
}
