/*
 * Drives the home screen's news tab and the article pager it opens through Robolectric, checking
 * what each screen shows and which intents it starts. Before each test Feeds.start runs and
 * MainActivity is built, so every test begins on the news list. Helpers open the third row's
 * article and find the WebView for a given article by matching the URL it last loaded. The tests
 * cover the list and its ad row, a failed feed, the action bar during swipes, the offline and
 * timed-out error page, and where each kind of link in an article goes.
 */
package net.lantetix.ETfifa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	/**
	 * Prefix of every article page URL; the page for an id loads this plus the id, e.g. 107 for
	 * the third row.
	 */
	private static final String ARTICLE = "http://www.sportsnews.example/pad/fifa/fifa-android.php?news_id=";

	private MainActivity main;

	@Before
	public void openNewsTab() throws Exception {
		Feeds.start();
		main = Feeds.open(MainActivity.class, null);
	}

	/** The rows of the home's news tab (焦點新聞). */
	private ViewGroup newsRows() {
		return (ViewGroup) main.findViewById(R.id.news_pager_fragment_ll01);
	}

	@Test
	public void newsListShowsRowsWithTheAdAfterTheThirdAndOpensTheArticle() {
		ViewGroup rows = newsRows();
		// Five rows are four articles plus the ad row at index 3, so the row at index 2 is the
		// third article.
		assertEquals(5, rows.getChildCount());
		ViewGroup row = (ViewGroup) rows.getChildAt(2);
		assertEquals("智利擊敗澳洲", ((TextView) row.findViewById(R.id.news_item_tv01)).getText());
		assertEquals("2014-06-14 08:20", ((TextView) row.findViewById(R.id.news_item_tv02)).getText());
		assertNotNull(((ImageView) row.findViewById(R.id.news_item_iv01)).getDrawable());
		assertEquals("http://www.sportsnews.example/pad/news_2013/ad/ads.php?type=all&aid=fifa_320x50_2",
				shadowOf((WebView) rows.getChildAt(3)).getLastLoadedUrl());

		row.performClick();
		Intent article = Feeds.nextIntent();
		assertEquals(News_content.class.getName(), article.getComponent().getClassName());
		// Position 2 picks news_id_ary[2], which is 107 of the four ids below; that is why the
		// article opens as 3 of 4.
		assertEquals(2, article.getIntExtra("position", -1));
		assertEquals("焦點新聞", article.getStringExtra("page_name"));
		assertEquals("android/焦點新聞", article.getStringExtra("screen_name"));
		assertArrayEquals(new String[] { "105", "106", "107", "108" }, article.getStringArrayExtra("news_id_ary"));
		assertEquals(4, article.getStringArrayExtra("time_ary").length);
	}

	@Test
	public void aFeedThatFailsLeavesTheListEmpty() throws Exception {
		main.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, News_pager_fragment
				.newInstance("新聞", "http://www.sportsnews.example/data/app/fifa/news_gone.xml", "", "android/新聞"))
				.commit();
		// Runs the commit now so the fragment is attached before Feeds.settle and the row count is
		// read.
		main.getSupportFragmentManager().executePendingTransactions();
		Feeds.settle();
		ViewGroup rows = (ViewGroup) main.findViewById(R.id.news_pager_fragment_ll01);
		// A feed that fails to load leaves no rows, not even the ad row.
		assertEquals(0, rows.getChildCount());
	}

	private News_content openArticle() throws Exception {
		newsRows().getChildAt(2).performClick();
		// Passes the intent the third row's click started, so News_content gets the same extras.
		return Feeds.open(News_content.class, Feeds.nextIntent());
	}

	/** The WebView of the article's page that shows now. */
	private static WebView page(News_content article) {
		return page(article, article.news_content_vp.getCurrentItem());
	}

	/** The WebView of the article's page at position. */
	private static WebView page(News_content article, int position) {
		ViewPager pager = article.news_content_vp;
		// Pager children are not kept in position order and only nearby pages exist, so a page is
		// found by the article id that ends its loaded URL rather than by child index.
		for (int i = 0; i < pager.getChildCount(); i++) {
			WebView wv = (WebView) pager.getChildAt(i).findViewById(R.id.news_content_pager_fragment_wv01);
			String url = shadowOf(wv).getLastLoadedUrl();
			if (url.endsWith("=" + article.news_id_ary[position])) {
				return wv;
			}
		}
		throw new AssertionError("no page for the article shown");
	}

	@Test
	public void articleTitleFollowsTheSwipeAndEachPageLoadsItsArticle() throws Exception {
		News_content article = openArticle();
		assertEquals("焦點新聞 (3 of 4)", article.getActionBar().getTitle());
		assertEquals("智利擊敗澳洲", article.getActionBar().getSubtitle());
		assertEquals(ARTICLE + "107", shadowOf(page(article)).getLastLoadedUrl());

		// Swiping to position 3 moves the title to 4 of 4 and the shown page to id 108.
		article.news_content_vp.setCurrentItem(3);
		assertEquals("焦點新聞 (4 of 4)", article.getActionBar().getTitle());
		assertEquals("哥倫比亞大勝希臘", article.getActionBar().getSubtitle());
		assertEquals(ARTICLE + "108", shadowOf(page(article)).getLastLoadedUrl());

		shadowOf(article).clickMenuItem(android.R.id.home);
		assertTrue(article.isFinishing());
	}

	@Test
	public void offlineArticleShowsTheErrorPage() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the page loads the bundled error page instead of the article URL.
		shadowOf(cm).setActiveNetworkInfo(null);
		News_content article = openArticle();
		ViewGroup shown = (ViewGroup) article.news_content_vp.getChildAt(0);
		WebView wv = (WebView) shown.findViewById(R.id.news_content_pager_fragment_wv01);
		assertEquals("file:///android_asset/error.htm", shadowOf(wv).getLastLoadedUrl());
	}

	@Test
	public void aPageThatHasNotFinishedAfterThirtySecondsTurnsToTheErrorPage() throws Exception {
		News_content article = openArticle();
		WebView wv = page(article);
		WebView next = page(article, 3);
		WebViewClient client = shadowOf(wv).getWebViewClient();
		// The shown page starts and finishes, while the next page, id 108, only starts, so only
		// that one is still unfinished when the clock moves.
		client.onPageStarted(wv, ARTICLE + "107", null);
		client.onPageFinished(wv, ARTICLE + "107");
		shadowOf(next).getWebViewClient().onPageStarted(next, ARTICLE + "108", null);
		// At 29 seconds the unfinished page still holds its article; one more second reaches 30
		// and swaps it for the error page, while the finished page keeps its URL.
		ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
		assertEquals(ARTICLE + "108", shadowOf(next).getLastLoadedUrl());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("file:///android_asset/error.htm", shadowOf(next).getLastLoadedUrl());
		assertEquals(ARTICLE + "107", shadowOf(wv).getLastLoadedUrl());
	}

	@Test
	public void articleLinksOpenWvOutsideOrInThePage() throws Exception {
		News_content article = openArticle();
		WebView wv = page(article);
		WebViewClient client = shadowOf(wv).getWebViewClient();
		// Share links on these three hosts go to Wv with the URL and a title naming the service.
		String[][] inWv = { { "https://www.facebook.com/sharer.php?u=1", "facebook" },
				{ "https://plus.google.com/share?url=1", "google" }, { "http://v.t.sina.com.cn/share/share.php?url=1", "sina" } };
		for (String[] link : inWv) {
			assertTrue(client.shouldOverrideUrlLoading(wv, link[0]));
			Intent intent = Feeds.nextIntent();
			assertEquals(Wv.class.getName(), intent.getComponent().getClassName());
			assertEquals(link[0], intent.getStringExtra("url"));
			assertEquals(link[1], intent.getStringExtra("title"));
		}
		// Line, mail and any other outside link are handed to the system as ACTION_VIEW with the
		// exact URL.
		for (String url : new String[] { "http://line.naver.jp/R/msg/text/?1", "mailto:news@sportsnews.example", "http://www.fifa.com/" }) {
			assertTrue(client.shouldOverrideUrlLoading(wv, url));
			Intent intent = Feeds.nextIntent();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(url, intent.getDataString());
		}
		String inPage = ARTICLE + "106";
		// Another article URL loads in the same WebView and starts nothing, so nextIntent is null.
		client.shouldOverrideUrlLoading(wv, inPage);
		assertEquals(inPage, shadowOf(wv).getLastLoadedUrl());
		assertEquals(null, Feeds.nextIntent());
	}
}
