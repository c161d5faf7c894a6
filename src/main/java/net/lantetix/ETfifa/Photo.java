/*
 * Shows the photos of one album in a ViewPager. onCreate copies the intent extras into static
 * fields, sends an analytics screen view, then shows a progress dialog and starts a thread that
 * fetches the album XML by aid. The thread parses each item element into a description and an
 * image URL. On success, handler_download sets the action bar title and caption and attaches
 * SectionsPagerAdapter, which makes one Photo_pager_fragment per URL; on failure it only closes
 * the dialog. photo_vp_change keeps the title and caption in step with the selected page, and the
 * static me gives the page fragments a context.
 */
package net.lantetix.ETfifa;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class Photo extends FragmentActivity {

	SectionsPagerAdapter mSectionsPagerAdapter;

	/**
	 * Assigned in onCreate; Photo_pager_fragment reads it to get an application context.
	 */
	public static Photo me;

	/**
	 * Static and overwritten by each onCreate, so the most recently created Photo supplies these
	 * values.
	 */
	public static String page_id, page_name, aid, name;
	public ActionBar actionBar;

	ViewPager photo_vp;
	ProgressDialog d;
	TextView tv01;

	EasyTracker easyTracker;

	// 本頁參數
	private ArrayList<String> description_list = new ArrayList<String>();
	private ArrayList<String> url_list = new ArrayList<String>();

	private String[] description_ary;
	private String[] url_ary;

	/**
	 * Nothing here assigns position, so it stays 0: the first title reads "1 of N" and the caption
	 * shows the first description.
	 */
	int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo);
		me = this;

		easyTracker = EasyTracker.getInstance(this);

		// GA
		Utility.log("GAV3_screen:andriod/圖集/內文/" + getIntent().getStringExtra("name"));
		easyTracker.set("&cd", "andriod/圖集/內文/" + getIntent().getStringExtra("name"));
		easyTracker.send(MapBuilder.createAppView().build());

		// 跨頁面參數
		Bundle bundle = this.getIntent().getExtras();
		// getExtras() must be non-null; the caller passes these four keys.
		page_id = bundle.getString("page_id");
		page_name = bundle.getString("page_name");
		aid = bundle.getString("aid");
		name = bundle.getString("name");

		// Created now but attached only in the handler, because getCount reads url_ary, which is
		// null until the download finishes.
		mSectionsPagerAdapter = new SectionsPagerAdapter(
				getSupportFragmentManager());

		findViews();

		setListener();

		thread_download_do();

	}

	// 跳頁一次要填入 findViews,setListener 2個method
	private void findViews() {
		photo_vp = (ViewPager) findViewById(R.id.photo_vp);
		tv01 = (TextView) findViewById(R.id.photo_tv01);

	}

	private void setListener() {

		photo_vp.setOnPageChangeListener(photo_vp_change);
	}

	// -------- 事件 & Message -------------------------------------------------

	// 下載檔案 xml
	private void thread_download_do() {

		// The dialog is dismissed in the handler on both success and failure.
		d = new ProgressDialog(me);
		d.setMessage("載入資料中，請稍後…");
		d.show();

		try {
			thread_download.start();
		} catch (Exception e) {
			// 執行緒已啟動過時，以同一個 run 另開新執行緒
			thread_download = new Thread(thread_download);
			thread_download.start();
		}
	}

	// -------- Thread & Runnable

	// 下載檔案 xml
	Thread thread_download = new Thread() {
		public void run() {
			try {

				description_list.clear();
				url_list.clear();

				// aid is appended as-is to the query string.
				URL url = new URL(
						"http://www.lantetix.net/pad/album_xml.php?album_id="
								+ aid);
				DocumentBuilderFactory dbf = DocumentBuilderFactory
						.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				// 取得XML文件
				Document doc = db.parse(url.openStream());
				doc.getDocumentElement().normalize();
				NodeList nodeList = doc.getElementsByTagName("item");
				for (int i = 0; i < nodeList.getLength(); i++) {
					// As in the news feed, indices 1 and 3 are the first two child elements when
					// whitespace text nodes sit between them.
					description_list.add(nodeList.item(i).getChildNodes()
							.item(1).getTextContent());
					url_list.add(nodeList.item(i).getChildNodes().item(3)
							.getTextContent());
				}
				// 設定元件讀取資料
				description_ary = description_list
						.toArray(new String[description_list.size()]);
				url_ary = url_list.toArray(new String[url_list.size()]);

				handler_download.sendEmptyMessage(0);

			} catch (Exception e) {
				Utility.log("thread_type error:" + e);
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
				actionBar = getActionBar();
				// With page_name "Album" and 12 URLs this reads "Album (1 of 12 )".
				actionBar.setTitle(page_name + " (" + (position + 1) + " of "
						+ url_ary.length + " )");
				actionBar.setSubtitle(name);

				actionBar.setDisplayHomeAsUpEnabled(true);

				// Guards the caption against an album with no items; with zero URLs the pager just
				// has no pages.
				if (description_ary.length > 0)
					tv01.setText(description_ary[position]);
				photo_vp.setAdapter(mSectionsPagerAdapter);
				photo_vp.setOnPageChangeListener(photo_vp_change);

				d.dismiss();

				break;
			case 1:
				Utility.log("handler_download 失敗");
				d.dismiss();
				break;
			}
		}
	};

	// photo_vp- change
	ViewPager.OnPageChangeListener photo_vp_change = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		// 在手指滑动的时候调用（arg0表示第几个页面，arg1表示位置偏移的百分比（0~1），arg2表示位置偏移的像素）
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		// 在页面跳转完毕的时候调用（arg0表示当前选中的是第几个页面）
		public void onPageSelected(int arg0) {
			// arg0 is zero-based, so page 0 is shown as 1; description_ary and url_ary have equal
			// length because one loop fills both.
			actionBar.setTitle(page_name + " (" + (arg0 + 1) + " of "
					+ description_ary.length + ")");
			tv01.setText(description_ary[arg0]);
		}
	};

	// 選單列
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result = true;
		switch (item.getItemId()) {
		// The action bar's up arrow, enabled in the handler, closes this activity.
		case android.R.id.home:
			Utility.log("按下返回鍵");
			this.finish();

			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// 返回指定位置的Item
			// 回傳值給ViewPager
			return Photo_pager_fragment.newInstance(url_ary[position]);
		}

		@Override
		public int getCount() {
			// 返回滑動页面的总数

			return url_ary.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// 获取滑动页面的标题（即ViewPagerIndicatord的标签名称）
			return description_ary[position];
		}

	};

	@Override
	public void onStart() {
		super.onStart();
		// Analytics activity start and stop for this activity.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
