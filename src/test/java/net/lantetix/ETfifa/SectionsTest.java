/*
 * Opens MainActivity and switches sections with Feeds.pick, checking each section's rows and what
 * a tap starts. Teams (3) and videos (5) use list rows with the ad row at index 3. Groups (2) nest
 * a standings pager in each group, and hot players (4) get one action bar tab per player. The
 * video test turns on activity checks and registers an outside app for a view intent with handle,
 * to show which link a row prefers.
 */
package net.lantetix.ETfifa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SectionsTest {

	private MainActivity main;

	@Before
	public void openMain() throws Exception {
		Feeds.start();
		main = Feeds.open(MainActivity.class, null);
	}

	/**
	 * Reads a TextView by id inside a row as a String, so assertEquals compares it with a String.
	 */
	private static String text(ViewGroup row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void teamsShowFlagsAndNamesAndOpenTheProfile() throws Exception {
		Feeds.pick(main, 3);
		ViewGroup rows = (ViewGroup) main.findViewById(R.id.news_pager_fragment_ll01);
		assertEquals(5, rows.getChildCount());
		ViewGroup brazil = (ViewGroup) rows.getChildAt(0);
		assertNotNull(((ImageView) brazil.findViewById(R.id.country_item_iv01)).getDrawable());
		assertEquals("BRA", text(brazil, R.id.country_item_tv01));
		assertEquals("Brazil", text(brazil, R.id.country_item_tv02));
		assertEquals("巴西", text(brazil, R.id.country_item_tv03));
		assertEquals("http://www.sportsnews.example/pad/news_2013/ad/ads.php?type=all&aid=fifa_320x50_4",
				shadowOf((WebView) rows.getChildAt(3)).getLastLoadedUrl());

		// Index 4 comes after the ad row, so it is the fourth team and opens team_id=4.
		rows.getChildAt(4).performClick();
		Intent profile = Feeds.nextIntent();
		assertEquals(Wv.class.getName(), profile.getComponent().getClassName());
		assertEquals("http://www.sportsnews.example/pad/fifa/team.php?team_id=4", profile.getStringExtra("url"));
		assertEquals("喀麥隆", profile.getStringExtra("title"));
	}

	@Test
	public void groupsShowTeamsAndAStandingsPager() throws Exception {
		Feeds.pick(main, 2);
		ViewGroup groups = (ViewGroup) main.findViewById(R.id.team_group_ll);
		assertEquals(2, groups.getChildCount());
		ViewGroup b = (ViewGroup) groups.getChildAt(1);
		assertEquals("B組", text(b, R.id.team_group_item_title));
		assertEquals("西班牙", text(b, R.id.sname_1));
		assertEquals("澳洲", text(b, R.id.sname_4));
		assertNotNull(((ImageView) b.findViewById(R.id.photo_4)).getDrawable());

		ViewPager standings = (ViewPager) b.findViewById(R.id.team_group_item_vp01);
		// Group B's standings span two pages; swiping to the second moves the counter to 2/2 and
		// loads page=2.
		assertEquals(2, standings.getAdapter().getCount());
		assertEquals("http://www.worldcup-news.example/pad/fifa/standing.php?group=B&page=1",
				shadowOf((WebView) standings.getChildAt(standings.getChildCount() - 1)).getLastLoadedUrl());
		standings.setCurrentItem(1);
		assertEquals("2/2", text(b, R.id.team_group_item_tv01));
		assertEquals("http://www.worldcup-news.example/pad/fifa/standing.php?group=B&page=2",
				shadowOf((WebView) standings.getChildAt(0)).getLastLoadedUrl());
	}

	@Test
	public void hotPlayersGetATabEachUntilTheSectionIsLeft() throws Exception {
		Feeds.pick(main, 4);
		ActionBar bar = main.getActionBar();
		assertEquals(ActionBar.NAVIGATION_MODE_TABS, bar.getNavigationMode());
		assertEquals(2, bar.getTabCount());
		assertEquals("梅西", bar.getTabAt(0).getText());
		assertEquals("內馬爾", bar.getTabAt(1).getText());
		ViewPager pager = (ViewPager) main.findViewById(R.id.news_tab_pager);
		// Each tab's fragment gets its own feed URL as the url_news argument, and the first tab's
		// list shows first.
		assertEquals("http://www.sportsnews.example/data/app/fifa/news_neymar.xml",
				((HotPlayer.SectionsPagerAdapter) pager.getAdapter()).getItem(1).getArguments().getString("url_news"));
		assertEquals("梅西致勝一擊", text((ViewGroup) main.findViewById(R.id.news_pager_fragment_ll01), R.id.news_item_tv01));
		bar.getTabAt(1).select();
		assertEquals(1, pager.getCurrentItem());

		// Leaving for the video section puts the action bar back in standard navigation.
		Feeds.pick(main, 5);
		assertEquals(ActionBar.NAVIGATION_MODE_STANDARD, bar.getNavigationMode());
	}

	@Test
	public void videosOpenInYoutubeElseOnTheWeb() throws Exception {
		Feeds.pick(main, 5);
		ViewGroup rows = (ViewGroup) main.findViewById(R.id.index_gamelist_ll);
		assertEquals(5, rows.getChildCount());
		ViewGroup first = (ViewGroup) rows.getChildAt(0);
		assertEquals("揭幕戰精華", text(first, R.id.news_item_tv01));
		assertEquals("2014-06-13", text(first, R.id.news_item_tv02));
		assertNotNull(((ImageView) first.findViewById(R.id.news_item_iv01)).getDrawable());
		assertEquals("http://www.sportsnews.example/pad/news_2013/ad/ads.php?type=all&aid=fifa_320x50_6",
				shadowOf((WebView) rows.getChildAt(3)).getLastLoadedUrl());

		// With activity checks on, starting an intent that nothing resolves throws
		// ActivityNotFoundException, so each link must be registered by handle before the click.
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// With only the web URL resolvable the row opens that URL; once vnd.youtube also resolves,
		// the same row opens vnd.youtube instead.
		handle("http://www.youtube.com/watch?v=aXb1cD2eF3g");
		first.performClick();
		assertEquals("http://www.youtube.com/watch?v=aXb1cD2eF3g", Feeds.nextIntent().getDataString());
		handle("vnd.youtube:aXb1cD2eF3g");
		first.performClick();
		assertEquals("vnd.youtube:aXb1cD2eF3g", Feeds.nextIntent().getDataString());
	}

	/** Lets an outside app handle the view intent of that uri. */
	private static void handle(String uri) {
		// A ResolveInfo with a package and activity name is enough for the shadow package manager
		// to resolve that exact view intent.
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "com.google.android.youtube";
		info.activityInfo.name = "Player";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
	}
}
