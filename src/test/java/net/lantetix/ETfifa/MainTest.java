/*
 * Checks the launch flow through Main: it reads an ad feed, finishes, and either opens Wv on the
 * ad page or goes straight to MainActivity. A url extra replaces the default ad feed, as a pushed
 * notice would.
 */
package net.lantetix.ETfifa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	private static final String FEEDS = "http://www.sports-portal.example/pad/news_2013/xml/";

	@Before
	public void feeds() throws Exception {
		Feeds.start();
	}

	@Test
	public void launcherShowsTheAdPageThenTheMainScreen() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("net.lantetix.ETfifa");
		// Main is opened with the launcher's own intent and is expected to finish once its feed is
		// read.
		Main main = Feeds.open(Main.class, launch);
		assertTrue(main.isFinishing());
		assertTrue(Feeds.server.requests.contains(FEEDS + "fifa_ad.xml"));

		Intent ad = Feeds.nextIntent();
		assertEquals(Wv.class.getName(), ad.getComponent().getClassName());
		assertEquals("http://www.sports-portal.example/pad/news_2013/ad/fifa_2014.html", ad.getStringExtra("url"));
		// Type "a" marks the Wv page as an ad.
		assertEquals("a", ad.getStringExtra("type"));
		Wv wv = Feeds.open(Wv.class, ad);
		assertEquals("請點選左方圖示，進入首頁", wv.getActionBar().getTitle());
		int titleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
		// The action bar's title view is looked up through the platform's own id name to check its
		// yellow text.
		assertEquals(Color.YELLOW, ((TextView) wv.findViewById(titleId)).getCurrentTextColor());
		assertEquals(ad.getStringExtra("url"), shadowOf(wv.wv).getLastLoadedUrl());

		// The home icon finishes Wv and starts MainActivity.
		shadowOf(wv).clickMenuItem(android.R.id.home);
		assertTrue(wv.isFinishing());
		assertEquals(MainActivity.class.getName(), Feeds.nextIntent().getComponent().getClassName());
	}

	@Test
	public void pushedUrlIsReadInsteadOfTheDefault() throws Exception {
		// The pushed feed names a news link, which becomes the url of the next intent, and the
		// default ad feed is never requested.
		Feeds.open(Main.class, new Intent().putExtra("url", FEEDS + "fifa_push.xml"));
		assertEquals("http://www.sportsnews.example/pad/fifa/fifa-android.php?news_id=101",
				Feeds.nextIntent().getStringExtra("url"));
		assertTrue(Feeds.server.requests.contains(FEEDS + "fifa_push.xml"));
		assertTrue(!Feeds.server.requests.contains(FEEDS + "fifa_ad.xml"));
	}

	@Test
	public void noAdLeadsToTheMainScreen() throws Exception {
		// Both an empty ad feed and a missing one send Main straight to MainActivity, with nothing
		// started after it.
		for (String feed : new String[] { "fifa_ad_none.xml", "fifa_ad_missing.xml" }) {
			Main main = Feeds.open(Main.class, new Intent().putExtra("url", FEEDS + feed));
			assertTrue(feed, main.isFinishing());
			assertEquals(feed, MainActivity.class.getName(), Feeds.nextIntent().getComponent().getClassName());
			assertNull(feed, Feeds.nextIntent());
		}
	}
}
