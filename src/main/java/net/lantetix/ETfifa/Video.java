/*
 * Downloads a video list XML on a background thread and shows one tappable row per item with a
 * thumbnail, title and time, inserting a web-view ad after the third row. The download thread
 * fills five parallel lists, copies them into arrays, then signals the handler, which builds the
 * rows. Each row's view id is its index, which the click listener uses to find the video code and
 * title in the arrays. A tap sends an analytics screen view and opens the video through a
 * vnd.youtube: intent, falling back to a web watch page when no app handles it.
 */
package net.lantetix.ETfifa;

import android.content.ActivityNotFoundException;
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
import javax.xml.parsers.ParserConfigurationException;

import net.lantetix.lazy.ImageLoader;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class Video extends Fragment {

	private String page_name;
	private String screen_name;
	private String url_news;
	private String url_ad;
	EasyTracker easyTracker;
	private LayoutInflater mInflater;
	
	private ArrayList<String> v_id_list = new ArrayList<String>();
	private String[] v_id_ary;
	
	private ArrayList<String> v_name_list = new ArrayList<String>();
	private String[] v_name_ary;
	
	private ArrayList<String> time_list = new ArrayList<String>();
	private String[] time_ary;
	
	private ArrayList<String> img_url_list = new ArrayList<String>();
	private String[] img_url_ary;
	
	private ArrayList<String> youtube_code_list = new ArrayList<String>();
	private String[] youtube_code_ary;

	LinearLayout ll1;
	RelativeLayout v;
	private ImageLoader imageLoader;

	/**
	 * All four values go into the argument bundle read in onCreateView; url_news is the feed and
	 * url_ad the ad page.
	 */
	public static Video newInstance(String page_name, String url_news, String url_ad, String screen_name) {
		Video f = new Video();
		Bundle args = new Bundle();
		args.putString("page_name", page_name);
		args.putString("url_news", url_news);
		args.putString("url_ad", url_ad);
		args.putString("screen_name", screen_name);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		v = (RelativeLayout) inflater.inflate(R.layout.game_list, container, false);
		easyTracker = EasyTracker.getInstance(MainActivity.me);
		imageLoader = new ImageLoader(MainActivity.me.getApplicationContext());
		mInflater = getLayoutInflater(savedInstanceState);

		findViews();
		setListener();
		Utility.log("GAV3_screen:andriod/影音/列表");
		easyTracker.set("&cd", "andriod/影音/列表");
		easyTracker.send(MapBuilder.createAppView().build());
		
		// Read before the download starts, since the thread needs url_news and the handler needs
		// url_ad.
		page_name = getArguments().getString("page_name");
		url_news = getArguments().getString("url_news");
		url_ad = getArguments().getString("url_ad");
		screen_name = getArguments().getString("screen_name");

		thread_download_do();

		return v;

	}

	private void findViews() {
		ll1 = (LinearLayout) v.findViewById(R.id.index_gamelist_ll);
	}

	private void setListener() {
	}

	/**
	 * A finished Thread cannot be started again, so the catch wraps it as a Runnable in a fresh
	 * Thread that reruns the same body.
	 */
	private void thread_download_do() {
		if (thread_download.isAlive()) return; // 上一次的下載還沒結束時，不另開執行緒
		try {
			thread_download.start();

		} catch (Exception e) {
			thread_download = new Thread(thread_download);
			thread_download.start();
		}
	}

	Thread thread_download = new Thread() {
		public void run() {

			try {

				// Clearing first keeps a re-run from appending onto the previous download's
				// entries.
				v_id_list.clear();
				v_name_list.clear();
				time_list.clear();
				img_url_list.clear();
				youtube_code_list.clear();

				Utility.log("圖集 xml:" + url_news);
				URL url = new URL(url_news);
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				try {
					dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				} catch (ParserConfigurationException e) {
					dbf.setExpandEntityReferences(false);
				}
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document doc = db.parse(url.openStream());
				doc.getDocumentElement().normalize();
				NodeList nodeList = doc.getElementsByTagName("item");

				// Fields are read by position: indexes 1, 3, 5, 7, 9 assume whitespace text nodes
				// between element children, giving id, title, time, thumbnail URL and video code
				// in that order; a short item raises an exception and sends message 1.
				for (int i = 0; i < nodeList.getLength(); i++) {
					v_id_list.add(nodeList.item(i).getChildNodes().item(1).getTextContent()); //id
					v_name_list.add(nodeList.item(i).getChildNodes().item(3).getTextContent());
					time_list.add(nodeList.item(i).getChildNodes().item(5).getTextContent());
					img_url_list.add(nodeList.item(i).getChildNodes().item(7).getTextContent());
					youtube_code_list.add(nodeList.item(i).getChildNodes().item(9).getTextContent());
				}

				v_id_ary = v_id_list.toArray(new String[v_id_list.size()]);
				v_name_ary = v_name_list.toArray(new String[v_name_list.size()]);
				time_ary = time_list.toArray(new String[time_list.size()]);
				img_url_ary = img_url_list.toArray(new String[img_url_list.size()]);
				youtube_code_ary = youtube_code_list.toArray(new String[youtube_code_list.size()]);

				handler_download.sendEmptyMessage(0);
			} catch (Exception e) {
				Utility.log("thread_type error:" + e);
				handler_download.sendEmptyMessage(1);
			}
		}

	};

	/**
	 * Created while the fragment is constructed, so rows are built on that thread's looper instead
	 * of the download thread; what 0 builds rows, what 1 only logs.
	 */
	Handler handler_download = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				Utility.log("handler_download " + url_news + " 成功");

				for (int i = 0; i < v_id_ary.length; i++) {
					Utility.log("影音id：" + v_id_ary[i]);

					RelativeLayout RL = (RelativeLayout) mInflater.inflate(R.layout.news_item, null);

					ImageView news_item_iv01 = (ImageView) RL.findViewById(R.id.news_item_iv01);
					TextView news_item_tv01 = (TextView) RL.findViewById(R.id.news_item_tv01);
					TextView news_item_tv02 = (TextView) RL.findViewById(R.id.news_item_tv02);

					imageLoader.DisplayImage(img_url_ary[i], news_item_iv01);
					news_item_tv01.setText(v_name_ary[i]);
					news_item_tv02.setText(time_ary[i]);
					
					// The row id is its array index, so the fourth row gets id 3 and RL_click
					// reads youtube_code_ary[3] for it.
					RL.setId(i);
					RL.setOnClickListener(RL_click);
					ll1.addView(RL);
					
					// The single ad follows the third row, so it appears only when at least three
					// items exist; a two-item feed shows no ad.
					if(i==2)
					{
						// Fixed 320×50 dp banner with 6 dp top and bottom margins, converted to
						// pixels for this screen.
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utility.getPixels(320, MainActivity.me.getResources()),Utility.getPixels(50, MainActivity.me.getResources()));
						lp.topMargin = Utility.getPixels(6, MainActivity.me.getResources());
						lp.bottomMargin = Utility.getPixels(6, MainActivity.me.getResources());
						
						WebView wv = new WebView(MainActivity.me);
						wv.setLayoutParams(lp);
						wv.getSettings().setJavaScriptEnabled(true);
						wv.loadUrl(url_ad);
						// Link navigation inside the ad goes to an external viewer through
						// ACTION_VIEW; returning true stops the WebView from loading the link
						// itself.
						wv.setWebViewClient(new WebViewClient() {
							public boolean shouldOverrideUrlLoading(WebView view, String url) {
								Utility.log("廣告：http://www.worldcup-news.example/pad/news_2013/ad/ads.php?type=all&aid=fifa_320x50_6");
								
								Intent ie = new Intent(Intent.ACTION_VIEW, Uri.parse(url));  
	      			    		startActivity(ie);  
								return true;
							}
						});
						ll1.addView(wv);
					}
				}
				break;
			case 1:
				Utility.log("handler_download 失敗 " + url_news);
				break;
			}
		}
	};
	
	/**
	 * Maps the tapped row back to its entry through its view id, sends an analytics screen view
	 * named after the title, then opens the video.
	 */
	View.OnClickListener RL_click = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			Utility.log("vnd.youtube:"+youtube_code_ary[v.getId()]);
			Utility.log("GAV3_screen:andriod/影音/內文/"+v_name_ary[v.getId()]);
			easyTracker.set("&cd", "andriod/影音/內文/"+v_name_ary[v.getId()]);
			easyTracker.send(MapBuilder.createAppView().build());
			try{
				// Prefers the vnd.youtube: scheme; when no activity handles it,
				// ActivityNotFoundException leads to opening the same code as a web watch page.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:"+youtube_code_ary[v.getId()]));
				startActivity(intent);
			}
			catch (ActivityNotFoundException e)
			{
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v="+youtube_code_ary[v.getId()]));
				startActivity(intent);
			}
		}
	};

	@Override
	public void onStart() {
		super.onStart();
		// Starts activity tracking whenever this fragment starts, paired with activityStop in
		// onStop.
		EasyTracker.getInstance(MainActivity.me).activityStart(MainActivity.me);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(MainActivity.me).activityStop(MainActivity.me);
	}

}
