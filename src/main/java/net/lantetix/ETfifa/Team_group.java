/*
 * Downloads a group-stage XML feed on a background thread and, once parsed, fills a vertical list
 * with one card per group showing four team photos and short names plus a two-page pager of
 * standing web pages. The download thread fills eleven parallel lists, copies them into arrays,
 * then posts a message to a handler; the handler reads only the arrays and inflates the cards.
 * Index i in every array refers to the same group, so all the lists must grow together. Analytics
 * screen views are sent on view creation, and the tracker is started and stopped with the
 * fragment.
 */
package net.lantetix.ETfifa;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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

public class Team_group extends Fragment {

	String title;
	EasyTracker easyTracker;
	private LayoutInflater mInflater;
	/**
	 * Feed location read by the download thread and echoed in the handler's success and failure
	 * logs.
	 */
	String xml_url = "http://www.worldcup-news.example/data/app/fifa/team_group.xml";

	/**
	 * Each pair below is a list filled while parsing and an array copy taken after parsing; the
	 * handler reads only the arrays, which are assigned after the whole feed has been walked.
	 */
	private String[] team_group_ary;
	private ArrayList<String> team_group_list = new ArrayList<String>();

	private String[] photo_1_ary;
	private ArrayList<String> photo_1_list = new ArrayList<String>();
	private String[] sname_1_ary;
	private ArrayList<String> sname_1_list = new ArrayList<String>();

	private String[] photo_2_ary;
	private ArrayList<String> photo_2_list = new ArrayList<String>();
	private String[] sname_2_ary;
	private ArrayList<String> sname_2_list = new ArrayList<String>();

	private String[] photo_3_ary;
	private ArrayList<String> photo_3_list = new ArrayList<String>();
	private String[] sname_3_ary;
	private ArrayList<String> sname_3_list = new ArrayList<String>();

	private String[] photo_4_ary;
	private ArrayList<String> photo_4_list = new ArrayList<String>();
	private String[] sname_4_ary;
	private ArrayList<String> sname_4_list = new ArrayList<String>();

	private String[] standing_1_ary;
	private ArrayList<String> standing_1_list = new ArrayList<String>();

	private String[] standing_2_ary;
	private ArrayList<String> standing_2_list = new ArrayList<String>();
	
	LinearLayout ll1;
	RelativeLayout v;
	AwesomePagerAdapter awesomeAdapter;
	private ImageLoader imageLoader;

	/**
	 * Stores the title in the argument bundle that onCreateView reads back; a fragment built with
	 * the plain constructor has no arguments, and getArguments() returns null there.
	 */
	public static Team_group newInstance(String title) {
		Team_group f = new Team_group();
		Bundle args = new Bundle();
		args.putString("title", title);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		v = (RelativeLayout) inflater.inflate(R.layout.team_group, container, false);
		mInflater = getLayoutInflater(savedInstanceState);
		
		// The image loader is rebuilt on each view creation from the application context of the
		// activity's static reference.
		imageLoader = new ImageLoader(MainActivity.me.getApplicationContext());
		easyTracker = EasyTracker.getInstance(MainActivity.me);
		findViews();
		setListener();
		title = getArguments().getString("title");
		Utility.log("GAV3_screen:andriod/各組賽績/列表");
		easyTracker.set("&cd", "andriod/各組賽績/列表");
		easyTracker.send(MapBuilder.createAppView().build());
		
		// Started last so that ll1 and mInflater are already set when the handler later uses them.
		thread_download_do();

		return v;

	}

	private void findViews() {
		ll1 = (LinearLayout) v.findViewById(R.id.team_group_ll);
	}

	private void setListener() {
	}

	/**
	 * A Thread can be started only once, and start() on a finished one throws
	 * IllegalThreadStateException; the catch wraps the old thread as a Runnable in a new Thread,
	 * whose run() executes the same download body.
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

	/**
	 * Download body: clears the lists, fetches and parses the feed, copies the lists into arrays,
	 * then signals the handler with 0 on success or 1 on any exception.
	 */
	Thread thread_download = new Thread() {
		public void run() {

			try {
				// Clearing first keeps a re-run from appending onto the previous download's
				// entries.
				team_group_list.clear();
				photo_1_list.clear();
				sname_1_list.clear();
				photo_2_list.clear();
				sname_2_list.clear();
				photo_3_list.clear();
				sname_3_list.clear();
				photo_4_list.clear();
				sname_4_list.clear();
				standing_1_list.clear();
				standing_2_list.clear();

				Utility.log("各組賽績 xml:" + xml_url);
				URL url = new URL(xml_url);
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				// Refusing DOCTYPE declarations keeps the parser from processing inline DTDs and
				// their entities; a parser that does not know this feature falls back to leaving
				// entity references unexpanded.
				try {
					dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				} catch (ParserConfigurationException e) {
					dbf.setExpandEntityReferences(false);
				}
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document doc = db.parse(url.openStream());
				doc.getDocumentElement().normalize();
				// Each <list> element is one group card.
				NodeList nodeList = doc.getElementsByTagName("list");

				// Children are read by position: odd indexes 1, 3, …, 21 assume a whitespace text
				// node before each element child, so the k-th element (from 0) sits at index 2k+1.
				// A missing child makes item() return null, and the resulting exception sends
				// message 1.
				for (int i = 0; i < nodeList.getLength(); i++) {
					team_group_list.add(nodeList.item(i).getChildNodes().item(1).getTextContent()); //組別
					photo_1_list.add(nodeList.item(i).getChildNodes().item(3).getTextContent());
					sname_1_list.add(nodeList.item(i).getChildNodes().item(5).getTextContent());
					photo_2_list.add(nodeList.item(i).getChildNodes().item(7).getTextContent());
					sname_2_list.add(nodeList.item(i).getChildNodes().item(9).getTextContent());
					photo_3_list.add(nodeList.item(i).getChildNodes().item(11).getTextContent());
					sname_3_list.add(nodeList.item(i).getChildNodes().item(13).getTextContent());
					photo_4_list.add(nodeList.item(i).getChildNodes().item(15).getTextContent());
					sname_4_list.add(nodeList.item(i).getChildNodes().item(17).getTextContent());
					standing_1_list.add(nodeList.item(i).getChildNodes().item(19).getTextContent());
					standing_2_list.add(nodeList.item(i).getChildNodes().item(21).getTextContent());
				}

				team_group_ary = team_group_list.toArray(new String[team_group_list.size()]);
				photo_1_ary = photo_1_list.toArray(new String[photo_1_list.size()]);
				sname_1_ary = sname_1_list.toArray(new String[sname_1_list.size()]);
				photo_2_ary = photo_2_list.toArray(new String[photo_2_list.size()]);
				sname_2_ary = sname_2_list.toArray(new String[sname_2_list.size()]);
				photo_3_ary = photo_3_list.toArray(new String[photo_3_list.size()]);
				sname_3_ary = sname_3_list.toArray(new String[sname_3_list.size()]);
				photo_4_ary = photo_4_list.toArray(new String[photo_4_list.size()]);
				sname_4_ary = sname_4_list.toArray(new String[sname_4_list.size()]);
				standing_1_ary = standing_1_list.toArray(new String[standing_1_list.size()]);
				standing_2_ary = standing_2_list.toArray(new String[standing_2_list.size()]);

				// Posted only after every array is assigned, so the handler sees a complete set.
				handler_download.sendEmptyMessage(0);
			} catch (Exception e) {
				Utility.log("thread_type error:" + e);
				handler_download.sendEmptyMessage(1);
			}
		}

	};

	/**
	 * Created while the fragment is constructed, so messages run on that thread's looper instead
	 * of the download thread; what 0 builds the cards, what 1 only logs.
	 */
	Handler handler_download = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				Utility.log("handler_download " + xml_url + " 成功");

				// One inflated card per group, appended to ll1 in feed order; eight <list>
				// elements yield eight cards.
				for (int i = 0; i < team_group_ary.length; i++) {
					Utility.log("組別：" + team_group_ary[i]);

					LinearLayout LL = (LinearLayout) mInflater.inflate(R.layout.team_group_item, null);

					TextView team_group_item_title = (TextView) LL.findViewById(R.id.team_group_item_title);
					ImageView photo_1 = (ImageView) LL.findViewById(R.id.photo_1);
					ImageView photo_2 = (ImageView) LL.findViewById(R.id.photo_2);
					ImageView photo_3 = (ImageView) LL.findViewById(R.id.photo_3);
					ImageView photo_4 = (ImageView) LL.findViewById(R.id.photo_4);
					TextView sname_1 = (TextView) LL.findViewById(R.id.sname_1);
					TextView sname_2 = (TextView) LL.findViewById(R.id.sname_2);
					TextView sname_3 = (TextView) LL.findViewById(R.id.sname_3);
					TextView sname_4 = (TextView) LL.findViewById(R.id.sname_4);
					
					ViewPager vp01 = (ViewPager) LL.findViewById(R.id.team_group_item_vp01);
					TextView tv01 = (TextView) LL.findViewById(R.id.team_group_item_tv01);

					team_group_item_title.setText(team_group_ary[i] + "組");
					imageLoader.DisplayImage(photo_1_ary[i], photo_1);
					imageLoader.DisplayImage(photo_2_ary[i], photo_2);
					imageLoader.DisplayImage(photo_3_ary[i], photo_3);
					imageLoader.DisplayImage(photo_4_ary[i], photo_4);

					sname_1.setText(sname_1_ary[i]);
					sname_2.setText(sname_2_ary[i]);
					sname_3.setText(sname_3_ary[i]);
					sname_4.setText(sname_4_ary[i]);

					// Each card's pager gets its own two-entry URL array: page 0 loads the first
					// standing and page 1 the second.
					String[] standing_ary = { standing_1_ary[i], standing_2_ary[i] };
					awesomeAdapter = new AwesomePagerAdapter(standing_ary, vp01, tv01);
					vp01.setAdapter(awesomeAdapter);

					ll1.addView(LL);
				}

				break;
			case 1:
				Utility.log("handler_download 失敗 " + xml_url);
				break;
			}
		}
	};
	
	/**
	 * Pager whose pages are WebViews, one per URL, and which writes the selected page number into
	 * a counter label.
	 */
	private class AwesomePagerAdapter extends PagerAdapter {
		private String[] url_array;
		ViewPager pager;
		TextView pager_page;

		public AwesomePagerAdapter(String[] page_ary, ViewPager awesomePager, TextView tv_page) {
			url_array = page_ary;
			pager = awesomePager;
			pager_page = tv_page;
		}

		@Override
		public int getCount() {
			return url_array.length;
		}

		@Override
		public Object instantiateItem(View collection, int position) {

			// Builds a full-size WebView with a dark background for this position's URL and
			// inserts it into the pager.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			WebView wv = new WebView(MainActivity.me);
			wv.setLayoutParams(lp);
			wv.setBackgroundColor(Color.parseColor("#2b2f35"));
			wv.loadUrl(url_array[position]);
			// The listener is reinstalled on every instantiation, each replacing the last; the
			// label shows position+1 over the total, so selecting the second of two pages shows
			// 2/2. Nothing here sets the label before any page is selected.
			pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				public void onPageScrollStateChanged(int arg0) {
				}

				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				public void onPageSelected(int position) {
					// 設定頁數
					pager_page.setText((position + 1) + "/" + url_array.length);
				}
			});

			((ViewPager) collection).addView(wv, 0);
			// The WebView itself is the page key, which is why isViewFromObject compares by
			// identity and destroyItem casts it back to WebView.
			return wv;
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView((WebView) arg2);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, and restoreState ignores its input.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}
	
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
