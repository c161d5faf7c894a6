/*
 * Shows the live page for one match: a score WebView, an ad WebView, a poll WebView and a table of
 * timed text messages with their running scores. onCreateView copies the match and poll ids from
 * the arguments into static fields, then starts a background thread. That thread fetches the
 * message XML for game_id into six parallel arrays and signals handler_download. The handler then
 * loads the three WebViews and rebuilds the table from those arrays. A button sends an analytics
 * event and opens vote_url in an external app.
 */
package net.lantetix.ETfifa;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class Game_live extends Fragment {
	RelativeLayout v;
	/*query*/
	public static String game_id;//比賽代號
	/**
	 * These query values are static, so every Game_live instance shares them, and the one created
	 * last overwrites them. The download thread and the vote button read whatever value was stored
	 * most recently.
	 */
	public static String vote_id;//意見調查aid參數
	public static String vote_url;//意見調查網址
	/*widget*/
	WebView score1;//比分
	WebView score2;//意見
	WebView ad;//廣告
	TableLayout game_live_tl;//動態戰況
	Button bt01;//投票功能
	/*Andoid*/
	private LayoutInflater mInflater;
	EasyTracker easyTracker;//GA連接變數
	
	/**
	 * Six parallel arrays that share one index per message: entry i of each describes the same
	 * item element. They are filled together at the end of a successful parse.
	 */
	private String[] msg_id_ary;
	private String[] msg_score_1_ary;
	private String[] msg_score_2_ary;
	private String[] msg_msg_ary;
	private String[] msg_url_ary;
	private String[] msg_time_ary;
	
	/**
	 * Working lists cleared at the start of each download, so a reload replaces the messages
	 * instead of appending to them.
	 */
	private ArrayList<String> msg_id_list = new ArrayList<String>();
	private ArrayList<String> msg_score_1_list = new ArrayList<String>();
	private ArrayList<String> msg_score_2_list = new ArrayList<String>();
	private ArrayList<String> msg_msg_list = new ArrayList<String>();//文字訊息
	private ArrayList<String> msg_url_list = new ArrayList<String>();//文字連結網址
	private ArrayList<String> msg_time_list = new ArrayList<String>();
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	    v = (RelativeLayout) inflater.inflate(R.layout.game_live, container, false);
	    easyTracker = EasyTracker.getInstance(Game.me);//GA連接物件  
	    
	    mInflater = getLayoutInflater(savedInstanceState);	  	  
	    /*query*/
	    game_id   = getArguments().getString("game_id");
	    vote_id = getArguments().getString("vote_id");
	    vote_url = getArguments().getString("vote_url");
	    
	    findViews();
	    setListener();
				
		// Arguments are read before findViews and the download because the thread builds its
		// request URL from game_id.
		Utility.log(":" + game_id + ":" + game_id);
	    thread_download_do();
	    
		return v;
	}	

	private void findViews() {
		score1 = (WebView)v.findViewById(R.id.game_live_score1);
		ad = (WebView)v.findViewById(R.id.game_live_ad);
		score2 = (WebView)v.findViewById(R.id.game_live_score2);
		bt01 = (Button)v.findViewById(R.id.game_live_bt01);
		game_live_tl = (TableLayout)v.findViewById(R.id.game_live_tl);
	}
	private void setListener() {
		bt01.setOnClickListener(bt01_click);
		
	}
	private void thread_download_do(){
		// A thread still running is left alone, because starting it again would throw
		// IllegalThreadStateException.
		if (thread_download.isAlive()) return; // 上一次的下載還沒結束時，不另開執行緒
		try {
			thread_download.start();
		} catch (Exception e) { 
			// A finished Thread cannot be restarted, so it is reused as the Runnable of a new
			// Thread that runs the same body.
			thread_download = new Thread(thread_download);
			thread_download.start();
		}	
	}
	Thread thread_download = new Thread() {
		public void run() {
			try { 
				msg_id_list.clear();
				msg_score_1_list.clear();
				msg_score_2_list.clear();
				msg_msg_list.clear();
				msg_url_list.clear();
				msg_time_list.clear();
				// The match is chosen by game_id in the query string; a null game_id is added as
				// the text "null".
				URL url = new URL("http://www.sportsnews.example/pad/fifa/echo_game.php?year=2014&game_id="+game_id+"&type=msg");//讀取遠端檔案
	    		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	    		DocumentBuilder db = dbf.newDocumentBuilder();
	    		Document doc = db.parse(url.openStream());
	    		doc.getDocumentElement().normalize();
	    		// Every item element is one live message; an empty feed gives zero-length arrays,
	    		// and the handler then builds an empty table.
	    		NodeList nItems = doc.getElementsByTagName("item");
	    		// The first id is logged only when at least one item exists; without the check,
	    		// item(0) would return null and throw.
	    		if (nItems.getLength() > 0) {
	    			Utility.log(nItems.item(0).getChildNodes().item(1).getTextContent());
	    		}
	    		for (int i = 0; i < nItems.getLength(); i++) {
	    			// Odd indexes 1 through 11 pick the six element children in order, because in
	    			// indented XML each element is preceded by a whitespace text node. An item
	    			// missing any of them makes item() return null, and the catch path reports a
	    			// failure.
	    			msg_id_list.add(nItems.item(i).getChildNodes().item(1).getTextContent());//id	    			
	    			msg_score_1_list.add(nItems.item(i).getChildNodes().item(3).getTextContent());//score_1
	    			msg_score_2_list.add(nItems.item(i).getChildNodes().item(5).getTextContent());//score_2
	    			msg_msg_list.add(nItems.item(i).getChildNodes().item(7).getTextContent());//msg
	    			msg_url_list.add(nItems.item(i).getChildNodes().item(9).getTextContent());//url
	    			msg_time_list.add(nItems.item(i).getChildNodes().item(11).getTextContent());//time
	    		}
	    		
	    		// All six arrays come from lists of equal length, which the handler depends on
	    		// when it indexes them with one counter.
	    		msg_id_ary = msg_id_list.toArray(new String[msg_id_list.size()]);
	    		msg_score_1_ary = msg_score_1_list.toArray(new String[msg_score_1_list.size()]);
	    		msg_score_2_ary = msg_score_2_list.toArray(new String[msg_score_2_list.size()]);
	    		msg_msg_ary = msg_msg_list.toArray(new String[msg_msg_list.size()]);
	    		msg_url_ary = msg_url_list.toArray(new String[msg_url_list.size()]);
	    		msg_time_ary = msg_time_list.toArray(new String[msg_time_list.size()]);
	    		
	    		
	    		// what 0 tells the handler to draw and 1 reports a failure; the views are only
	    		// touched on the handler's looper thread.
	    		handler_download.sendEmptyMessage(0);
	    	} catch (Exception e) {
	    		Utility.log("thread_type error:"+e);
	    		handler_download.sendEmptyMessage(1);
	    	}
		}
	};
	/**
	 * The three WebViews are loaded only after the messages parse successfully, so a failed
	 * download leaves all of them blank.
	 */
	Handler handler_download = new Handler() { 
		public void handleMessage(Message msg) {
			super.handleMessage(msg);		
			switch (msg.what) {
			case 0:	
				Utility.log("直播內容 資料下載 成功");
				/*比分*/
				score1.setVerticalScrollBarEnabled(false);
		        score1.loadUrl("http://www.sportsnews.example/pad/fifa/games/score.php?year=2014&game_id="+game_id);
		        
		        /*廣告*/
		        ad.getSettings().setJavaScriptEnabled(true);  
	        	ad.loadUrl("http://www.sportsnews.example/pad/news_2013/ad/ads.php?type=all&aid=fifa_320x50_7");
	        	
	        	/*意見調查*/
		        score2.setVerticalScrollBarEnabled(false);
		        score2.getSettings().setJavaScriptEnabled(true);  
		        // The poll page is picked by vote_id; JavaScript is enabled for it, as it is for
		        // the ad view.
		        score2.loadUrl("http://www.sportsnews.example/pad/fifa/games/score_2.php?votef_id="+vote_id);
		        
		        /*動態戰況*/
		        game_live_tl.removeAllViews();
                // The table is emptied first, so a repeated download replaces the rows instead of
                // stacking them.
                for(int i=0;i<msg_id_ary.length;i++){  
                  	
                	TableRow tr = (TableRow)mInflater.inflate(R.layout.game_live_msg, null);//設定layout檔案給TableRow
                	TextView game_live_msg_tv_time = (TextView) tr.findViewById(R.id.game_live_msg_tv_time);
                	TextView game_live_msg_tv_msg = (TextView) tr.findViewById(R.id.game_live_msg_tv_msg);
                	TextView game_live_msg_tv_game_score = (TextView) tr.findViewById(R.id.game_live_msg_tv_game_score);      	
                	
                	
                	game_live_msg_tv_time.setText(msg_time_ary[i]);
                	// An empty url field means plain text. Otherwise the message is wrapped in an
                	// HTML anchor, and LinkMovementMethod makes that anchor respond to taps.
                	if ( msg_url_ary[i].length() > 0){//有網址
                		game_live_msg_tv_msg.setMovementMethod(LinkMovementMethod.getInstance());//自訂連結
                		// Example: url "u" and msg "Goal" give <a href="u">Goal</a>, which
                		// Html.fromHtml turns into a clickable span.
                		String htmlLinkText = "<a href=\"" + msg_url_ary[i] + "\">" + msg_msg_ary[i] + "</a>";
                		game_live_msg_tv_msg.setText(Html.fromHtml(htmlLinkText));
                	}
                	else{//無網址 
                		game_live_msg_tv_msg.setText(msg_msg_ary[i]); 
                	}                   	
                	// Joins the two score fields with a colon; for example, "2" and "1" show as
                	// "2:1".
                	game_live_msg_tv_game_score.setText(msg_score_1_ary[i]+":"+msg_score_2_ary[i]);
                	game_live_tl.addView(tr);
                }   
				break;
    		case 1:	// 讀取直播內容的執行緒失敗
    			Utility.log("直播內容 資料下載 失敗");
    			break;
			}
		}
	};
	
	/**
	 * Logs a Google Analytics event labelled with game_id, then hands vote_url to any app that
	 * handles ACTION_VIEW.
	 */
	View.OnClickListener bt01_click = new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			Utility.log("跳到投票頁面：" + vote_url);
			easyTracker.send(MapBuilder
				    .createEvent("android",        // Event category (required)
				                 "賽事直播-投票",  // Event action (required)
				                 game_id, // Event label
				                 null)            // Event value
				    .set("&sc", "start")
				    .build()
				    );	
			// Uri.parse is called on the static vote_url taken from the arguments.
			Intent ie = new Intent(Intent.ACTION_VIEW, Uri.parse(vote_url)); 
			startActivity(ie);
		}
	};
	
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(Game.me).activityStart(Game.me);  // Google Analytics
	}
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(Game.me).activityStop(Game.me);  // Google Analytics
	}
	
	/**
	 * Saves the three values under the keys that onCreateView reads back.
	 */
	public static Game_live newInstance(String game_id, String vote_id, String vote_url) {
		Game_live f = new Game_live();
        Bundle args = new Bundle();
        args.putString("game_id", game_id);
        args.putString("vote_id", vote_id);
        args.putString("vote_url", vote_url);

        f.setArguments(args);
        return f;
    }
	
}
