/*
 * Checks the home section that MainActivity shows first: a NewsTab with two action-bar tabs, each
 * backed by a pager page on its own feed, and the index page's match rows and news rows. Each test
 * opens MainActivity fresh after resetting the request log, and Feeds.open waits for the downloads
 * before the assertions run.
 */
package net.lantetix.ETfifa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private static final String FEEDS = "http://www.sportsnews.example/data/app/fifa/";

	private MainActivity main;

	@Before
	public void openHome() throws Exception {
		Feeds.start();
		main = Feeds.open(MainActivity.class, null);
	}

	@Test
	public void aTabPerShownMenuItemEachOnItsFeed() {
		ActionBar bar = main.getActionBar();
		assertEquals(ActionBar.NAVIGATION_MODE_TABS, bar.getNavigationMode());
		// Two tabs are expected, one for each menu item shown in the home section.
		assertEquals(2, bar.getTabCount());
		assertEquals("首頁", bar.getTabAt(0).getText());
		assertEquals("焦點新聞", bar.getTabAt(1).getText());

		ViewPager pager = (ViewPager) main.findViewById(R.id.news_tab_pager);
		NewsTab.SectionsPagerAdapter adapter = (NewsTab.SectionsPagerAdapter) pager.getAdapter();
		Fragment index = adapter.getItem(0);
		Fragment news = adapter.getItem(1);
		assertEquals(Index.class, index.getClass());
		assertEquals(FEEDS + "news_index.xml", index.getArguments().getString("url_news"));
		assertEquals(News_pager_fragment.class, news.getClass());
		assertEquals(FEEDS + "news_focus.xml", news.getArguments().getString("url_news"));

		// Selecting a tab moves the pager, and moving the pager selects the tab, so both
		// directions are checked.
		bar.getTabAt(1).select();
		assertEquals(1, pager.getCurrentItem());
		pager.setCurrentItem(0);
		assertEquals(0, bar.getSelectedNavigationIndex());
	}

	@Test
	public void indexShowsMatchesThenNewsWithTheAdAfterTheThird() throws Exception {
		ViewGroup matches = (ViewGroup) main.findViewById(R.id.index_gamelist_ll);
		// The index's match list holds one row per match, two in this feed, each loading a box
		// page whose game_id is its row number plus one.
		assertEquals(2, matches.getChildCount());
		for (int i = 0; i < 2; i++) {
			WebView source = (WebView) matches.getChildAt(i).findViewById(R.id.game_list_item_wv01);
			assertEquals("http://www.sportsnews.example/pad/fifa/games/game_box.php?year=2014&game_id=" + (i + 1),
					shadowOf(source).getLastLoadedUrl());
		}
		// The second row is reached by its id 1, and clicking it starts Game with game_id 2.
		matches.getChildAt(1).findViewById(1).performClick();
		Intent game = Feeds.nextIntent();
		assertEquals(Game.class.getName(), game.getComponent().getClassName());
		assertEquals("2", game.getStringExtra("game_id"));

		ViewGroup news = (ViewGroup) main.findViewById(R.id.index_newslist);
		// Five children: four news rows with the ad banner at child 3, right after the third row.
		assertEquals(5, news.getChildCount());
		assertEquals("克羅埃西亞先馳得點", ((TextView) news.getChildAt(1).findViewById(R.id.news_item_tv01)).getText());
		// Section position 0 makes the ad slot number 1.
		assertEquals("http://www.sportsnews.example/pad/news_2013/ad/ads.php?type=all&aid=fifa_320x50_1",
				shadowOf((WebView) news.getChildAt(3)).getLastLoadedUrl());
		// Child 4 is the fourth news row, so the article intent carries position 3 and the full
		// title list.
		news.getChildAt(4).performClick();
		Intent article = Feeds.nextIntent();
		assertEquals(News_content.class.getName(), article.getComponent().getClassName());
		assertEquals(3, article.getIntExtra("position", -1));
		assertEquals("首頁", article.getStringExtra("page_name"));
		assertEquals("墨西哥逼和喀麥隆", article.getStringArrayExtra("title_ary")[3]);
	}
}
