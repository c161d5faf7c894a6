/*
 * Shows a list of photo albums read from an XML feed, with an ad banner after the third album, and
 * opens Photo for the album tapped. newInstance packs the title, feed URL, ad URL and analytics
 * screen name into arguments, and onCreateView reads them back, logs a screen view and starts
 * thread_download. That thread parses the feed into four parallel arrays and signals
 * handler_download, which builds one row per album on the UI thread. RL_click reads the same
 * arrays, using each row's view id as the index into them.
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

// 圖集列表：點選相簿開啟 Photo
public class Photo_list extends Fragment {

	private String page_name;
	private String screen_name;
	private String url_news;
	private String url_ad;
	EasyTracker easyTracker;
	private LayoutInflater mInflater;

	/**
	 * id, name, time and image URL lists are filled in step by the download thread, so the same
	 * index refers to the same album in all four.
	 */
	private ArrayList<String> id_list = new ArrayList<String>();
	private String[] id_ary;

	private ArrayList<String> name_list = new ArrayList<String>();
	private String[] name_ary;

	private ArrayList<String> time_list = new ArrayList<String>();
	private String[] time_ary;

	private ArrayList<String> img_url_list = new ArrayList<String>();
	private String[] img_url_ary;

	LinearLayout ll1;
	RelativeLayout v;
	private ImageLoader imageLoader;

	/**
	 * Arguments survive the fragment being recreated; onCreateView reads them back by these same
	 * keys.
	 */
	public static Photo_list newInstance(String page_name, String url_news, String url_ad, String screen_name) {
		Photo_list f = new Photo_list();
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
		// Reuses the game_list layout, whose index_gamelist_ll receives the album rows.
		v = (RelativeLayout) inflater.inflate(R.layout.game_list, container, false);
		easyTracker = EasyTracker.getInstance(MainActivity.me);
		imageLoader = new ImageLoader(MainActivity.me.getApplicationContext());
		mInflater = getLayoutInflater(savedInstanceState);

		ll1 = (LinearLayout) v.findViewById(R.id.index_gamelist_ll);

		page_name = getArguments().getString("page_name");
		url_news = getArguments().getString("url_news");
		url_ad = getArguments().getString("url_ad");
		screen_name = getArguments().getString("screen_name");

		Utility.log("GAV3_screen:" + screen_name + "/列表");
		// The "&cd" field sets the screen name for the app view that is sent next.
		easyTracker.set("&cd", screen_name + "/列表");
		easyTracker.send(MapBuilder.createAppView().build());

		// Runs once per fragment instance; the rows are only added after the download thread posts
		// its result.
		thread_download.start();

		return v;
	}

	/**
	 * Downloads and parses the feed off the main thread, then posts what 0 on success or 1 on any
	 * exception.
	 */
	Thread thread_download = new Thread() {
		public void run() {
			try {
				Utility.log("圖集 xml:" + url_news);
				URL url = new URL(url_news);
				DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
				Document doc = db.parse(url.openStream());
				doc.getDocumentElement().normalize();
				NodeList nodeList = doc.getElementsByTagName("item");

				// Each item's child nodes are read at indexes 1, 3, 5 and 7; in an indented feed
				// the even indexes are the whitespace text between elements, so these are the
				// item's first four child elements, taken as id, name, time and image URL in that
				// order.
				for (int i = 0; i < nodeList.getLength(); i++) {
					id_list.add(nodeList.item(i).getChildNodes().item(1).getTextContent());
					name_list.add(nodeList.item(i).getChildNodes().item(3).getTextContent());
					time_list.add(nodeList.item(i).getChildNodes().item(5).getTextContent());
					img_url_list.add(nodeList.item(i).getChildNodes().item(7).getTextContent());
				}

				// The arrays are assigned before the message is sent, so the handler and the click
				// listener always see them complete.
				id_ary = id_list.toArray(new String[id_list.size()]);
				name_ary = name_list.toArray(new String[name_list.size()]);
				time_ary = time_list.toArray(new String[time_list.size()]);
				img_url_ary = img_url_list.toArray(new String[img_url_list.size()]);

				handler_download.sendEmptyMessage(0);
			} catch (Exception e) {
				Utility.log("thread_type error:" + e);
				handler_download.sendEmptyMessage(1);
			}
		}
	};

	/**
	 * Runs on the thread that created the fragment, so rows can be added to the views here.
	 */
	Handler handler_download = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				Utility.log("handler_download " + url_news + " 成功");

				for (int i = 0; i < id_ary.length; i++) {
					// Inflated without a parent, so the row takes its layout params when added to
					// ll1.
					RelativeLayout RL = (RelativeLayout) mInflater.inflate(R.layout.news_item, null);

					ImageView news_item_iv01 = (ImageView) RL.findViewById(R.id.news_item_iv01);
					TextView news_item_tv01 = (TextView) RL.findViewById(R.id.news_item_tv01);
					TextView news_item_tv02 = (TextView) RL.findViewById(R.id.news_item_tv02);

					imageLoader.DisplayImage(img_url_ary[i], news_item_iv01);
					news_item_tv01.setText(name_ary[i]);
					news_item_tv02.setText(time_ary[i]);

					// The row's id is its album index; RL_click uses it to look up the id and name
					// arrays.
					RL.setId(i);
					RL.setOnClickListener(RL_click);
					ll1.addView(RL);

					// The banner goes in right after the third row, making it the fourth child; a
					// feed with fewer than three albums gets no banner.
					if (i == 2) {
						// Sizes the banner at 320 by 50 with 6 above and below, each converted to
						// pixels by Utility.getPixels.
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utility.getPixels(320, MainActivity.me.getResources()), Utility.getPixels(50, MainActivity.me.getResources()));
						lp.topMargin = Utility.getPixels(6, MainActivity.me.getResources());
						lp.bottomMargin = Utility.getPixels(6, MainActivity.me.getResources());

						WebView wv = new WebView(MainActivity.me);
						wv.setLayoutParams(lp);
						wv.getSettings().setJavaScriptEnabled(true);
						wv.loadUrl(url_ad);
						wv.setWebViewClient(new WebViewClient() {
							// Any link followed inside the banner is handed to an ACTION_VIEW
							// intent instead of loading in the banner itself.
							public boolean shouldOverrideUrlLoading(WebView view, String url) {
								Utility.log("廣告：" + url);
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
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

	View.OnClickListener RL_click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// v.getId() is the index set on the row, so it picks the matching album's id and name.
			Utility.log("點擊相簿：" + id_ary[v.getId()] + "-" + name_ary[v.getId()]);
			Intent intent = new Intent();
			intent.setClass(MainActivity.me, Photo.class);
			Bundle bundle = new Bundle();
			// The analytics screen name is passed on under the key page_id.
			bundle.putString("page_id", screen_name);
			bundle.putString("page_name", page_name);
			bundle.putString("aid", id_ary[v.getId()]);
			bundle.putString("name", name_ary[v.getId()]);
			intent.putExtras(bundle);
			startActivity(intent);
			MainActivity.me.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}
	};
}
