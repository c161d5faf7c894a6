/*
 * Builds a scrolling news list inside a fragment. onCreateView reads four arguments stored by
 * newInstance, sends an analytics screen view, and starts a background thread that downloads an
 * XML feed and parses it into four parallel arrays. The thread reports to handler_download with
 * message 0 on success or 1 on any exception. On message 0 the handler inflates one row per item
 * into ll01 and inserts an ad WebView after the third row. Each row's view id is its index, and
 * RL_click uses that index to read the shared arrays and pass them to News_content.
 */
package net.lantetix.ETfifa;

import android.app.ProgressDialog;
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

public class News_pager_fragment extends Fragment {

	private LayoutInflater mInflater;

	RelativeLayout v;

	ProgressDialog d;

	// 跨頁面參數
	private String page_name, url_news, url_ad, screen_name;

	// 本頁參數

	LinearLayout ll01;

	private ImageLoader imageLoader;

	/**
	 * Four lists filled in step, one entry per news element, so index i in each list refers to the
	 * same item; the download thread clears them at the start of each run.
	 */
	private ArrayList<String> news_id_list = new ArrayList<String>();
	private ArrayList<String> title_list = new ArrayList<String>();
	private ArrayList<String> time_list = new ArrayList<String>();
	private ArrayList<String> img_url_list = new ArrayList<String>();

	/**
	 * Array copies of the lists, made once parsing finishes; the handler builds rows from them and
	 * RL_click passes them on to the next screen.
	 */
	private String[] news_id_ary;
	private String[] title_ary;
	private String[] time_ary;
	private String[] img_url_ary;

	EasyTracker easyTracker;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		v = (RelativeLayout) inflater.inflate(R.layout.news_pager_fragment,
				container, false);

		// Depends on MainActivity.me having been set before this fragment's view is created.
		imageLoader = new ImageLoader(MainActivity.me.getApplicationContext());

		// Kept in a field because the handler inflates the rows later, after the download returns.
		mInflater = getLayoutInflater(savedInstanceState);

		// 跨頁面參數
		page_name = getArguments().getString("page_name");
		// getArguments() is non-null only when the fragment was built through newInstance, which
		// stores these same four keys.
		url_news = getArguments().getString("url_news");
		url_ad = getArguments().getString("url_ad");
		screen_name = getArguments().getString("screen_name");

		easyTracker = EasyTracker.getInstance(MainActivity.me);

		// GA
		Utility.log("GAV3_screen:" + screen_name);
		// Setting "&cd" names the screen, so the app-view hit sent next is recorded under
		// screen_name plus "/列表".
		easyTracker.set("&cd", screen_name + "/列表");
		easyTracker.send(MapBuilder.createAppView().build());

		findViews();

		setListener();

		// Started after findViews so ll01 already exists when the handler adds rows to it.
		thread_download_do();

		return v;
	}

	// 跳頁一次要填入 findViews,setListener 2個method
	private void findViews() {

		ll01 = (LinearLayout) v.findViewById(R.id.news_pager_fragment_ll01);

	}

	private void setListener() {

	}

	// -------- 事件 & Message -------------------------------------------------
	// 下載檔案
	private void thread_download_do() {
		if (thread_download.isAlive()) return; // 上一次的下載還沒結束時，不另開執行緒
		try {
			// Thread.start throws IllegalThreadStateException on a thread that has already run;
			// the catch then wraps the old Thread object as a Runnable in a new Thread, so the
			// same run body executes again.
			thread_download.start();
		} catch (Exception e) {
			// 執行緒已啟動過時，以同一個 run 另開新執行緒
			thread_download = new Thread(thread_download);
			thread_download.start();
		}
	}

	
	// -------- 取得 XML 或其它 ------
	
	// 下載檔案 xml
		Thread thread_download = new Thread() {
			public void run() {
				try {

					// Cleared first so that a repeated download replaces the items instead of
					// appending duplicates.
					news_id_list.clear();
					title_list.clear();
					time_list.clear();
					img_url_list.clear();

					Utility.log("新聞  xml:" + url_news);

					URL url = new URL(url_news);
					DocumentBuilderFactory dbf = DocumentBuilderFactory
							.newInstance();
					DocumentBuilder db = dbf.newDocumentBuilder();
					// 取得XML文件
					Document doc = db.parse(url.openStream());
					doc.getDocumentElement().normalize();
					NodeList nodeList = doc.getElementsByTagName("news");
					for (int i = 0; i < nodeList.getLength(); i++) {
						// Child indices 1, 3, 5 and 7 assume whitespace text nodes between
						// elements, so for a news element laid out one child per line, item(0) is
						// whitespace and item(1) is the first element; together they give the id,
						// title, time and image URL. A news element with fewer children makes
						// item() return null, and the resulting exception ends in message 1.
						news_id_list.add(nodeList.item(i).getChildNodes()
								.item(1).getTextContent());
						title_list.add(nodeList.item(i).getChildNodes()
								.item(3).getTextContent());
						time_list.add(nodeList.item(i).getChildNodes().item(5)
								.getTextContent());
						img_url_list.add(nodeList.item(i).getChildNodes()
								.item(7).getTextContent());
					}
					// 設定元件讀取資料
					news_id_ary = news_id_list
							.toArray(new String[news_id_list.size()]);
					title_ary = title_list
							.toArray(new String[title_list.size()]);
					time_ary = time_list
							.toArray(new String[time_list.size()]);
					img_url_ary = img_url_list
							.toArray(new String[img_url_list.size()]);

					// Sent only after all four arrays are assigned, so the handler never reads a
					// half-built set.
					handler_download.sendEmptyMessage(0);

				} catch (Exception e) {
					Utility.log("thread_type error:" + e);
					// Any network, parse or missing-child error ends here; message 1 only logs,
					// and no rows are added.
					handler_download.sendEmptyMessage(1);
				}
			}
		};

	// 得到 xml 後
	Handler handler_download = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 0:
				Utility.log("handler_download " + url_news + " 成功");

				// title_ary sets the row count; the other arrays have the same length because one
				// loop fills all four.
				for (int i = 0; i < title_ary.length; i++) {

					Utility.log("新聞標題：" + title_ary[i]);

					RelativeLayout RL = (RelativeLayout) mInflater.inflate(
							R.layout.news_item, null);
					ImageView news_item_iv01 = (ImageView) RL
							.findViewById(R.id.news_item_iv01);
					TextView news_item_tv01 = (TextView) RL
							.findViewById(R.id.news_item_tv01);
					TextView news_item_tv02 = (TextView) RL
							.findViewById(R.id.news_item_tv02);

					imageLoader.DisplayImage(img_url_ary[i], news_item_iv01);

					news_item_tv01.setText(title_ary[i]);
					news_item_tv02.setText(time_ary[i]);

					// The id is the item index, which RL_click reads back to pick the matching
					// entries from the arrays.
					RL.setId(i);
					RL.setOnClickListener(RL_click);
					ll01.addView(RL);

					// 第三則新聞後插入廣告
					if (i == 2) {
						// The ad box is 320 by 50 with 6 above and below, each converted by
						// Utility.getPixels with the app's resources before use.
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
								Utility.getPixels(320,
										MainActivity.me.getResources()),
								Utility.getPixels(50,
										MainActivity.me.getResources()));
						lp.topMargin = Utility.getPixels(6,
								MainActivity.me.getResources());
						lp.bottomMargin = Utility.getPixels(6,
								MainActivity.me.getResources());

						WebView wv = new WebView(MainActivity.me);
						wv.setLayoutParams(lp);
						wv.getSettings().setJavaScriptEnabled(true);
						wv.loadUrl(url_ad);
						wv.setWebViewClient(new WebViewClient() {
							public boolean shouldOverrideUrlLoading(
									WebView view, String url) {
								Utility.log("廣告：" + url);

								Intent ie = new Intent(Intent.ACTION_VIEW, Uri
										.parse(url));
								startActivity(ie);

								// Returning true stops the WebView from following the link itself;
								// the link opens through an ACTION_VIEW intent instead.
								return true;
							}
						});

						ll01.addView(wv);
					}
				}

				break;
			case 1:
				Utility.log("handler_download 失敗 " + url_news);
				break;
			}
		}
	};

	// 新聞項目 - RL click
	View.OnClickListener RL_click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// v.getId() is the row index set when the row was built, so it indexes every array
			// directly.
			Utility.log("點擊新聞：" + news_id_ary[v.getId()] + "-"
					+ title_ary[v.getId()]);

			Intent intent = new Intent();
			intent.setClass(MainActivity.me, News_content.class);

			Bundle bundle = new Bundle();
			bundle.putInt("position", v.getId());
			bundle.putString("page_name", page_name);
			// The full arrays and the position go to News_content, letting it show the chosen
			// item; image URLs are not passed.
			bundle.putStringArray("news_id_ary", news_id_ary);
			bundle.putStringArray("title_ary", title_ary);
			bundle.putStringArray("time_ary", time_ary);
			bundle.putString("screen_name", screen_name);

			intent.putExtras(bundle);
			startActivity(intent);
			MainActivity.me.overridePendingTransition(
					android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}
	};

	// 送 fragment 參數
	public static News_pager_fragment newInstance(String page_name,
			String url_news, String url_ad, String screen_name) {

		// Arguments set here are read back in onCreateView under the same keys.
		News_pager_fragment f = new News_pager_fragment();

		Bundle args = new Bundle();
		args.putString("page_name", page_name);
		args.putString("url_news", url_news);
		args.putString("url_ad", url_ad);
		args.putString("screen_name", screen_name);

		f.setArguments(args);

		return f;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Analytics activity start and stop follow this fragment's lifecycle and report it against
		// MainActivity.me.
		EasyTracker.getInstance(MainActivity.me).activityStart(MainActivity.me);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(MainActivity.me).activityStop(MainActivity.me);
	}
}
