/*
 * Builds Wv through Robolectric with url, title and an empty type as extras, then checks its
 * title, link routing and back key. The WebView is read through the public wv field and its client
 * is called directly. Feeds.nextIntent shows what, if anything, each step started.
 */
package net.lantetix.ETfifa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WvTest {

	private static final String PAGE = "http://www.sportsnews.example/pad/fifa/team.php?team_id=1";

	private static Wv open(String title) {
		Intent intent = new Intent().putExtra("url", PAGE).putExtra("title", title).putExtra("type", "");
		// setup takes the activity through create, start and resume, so PAGE is already loaded
		// when a test begins.
		return Robolectric.buildActivity(Wv.class, intent).setup().get();
	}

	@Test
	public void emptyTitleShowsTheAppNameAndHomeCloses() {
		Wv wv = open("");
		// An empty title falls back to the app name.
		assertEquals(wv.getString(R.string.app_name), wv.getActionBar().getTitle());
		shadowOf(wv).clickMenuItem(android.R.id.home);
		assertTrue(wv.isFinishing());
		assertNull(Feeds.nextIntent());
	}

	@Test
	public void linksStayInThePageButLineAndMailOpenOutside() {
		Wv wv = open("巴西");
		WebViewClient client = shadowOf(wv.wv).getWebViewClient();
		String[] outside = { "http://line.naver.jp/R/msg/text/?goal", "mailto:news@sportsnews.example" };
		for (String url : outside) {
			assertTrue(client.shouldOverrideUrlLoading(wv.wv, url));
			Intent intent = Feeds.nextIntent();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(url, intent.getDataString());
		}
		// The outside links left the page on PAGE.
		assertEquals(PAGE, shadowOf(wv.wv).getLastLoadedUrl());
		String link = "http://www.lantetix.net/pad/fifa/forum.php?game_id=1";
		// Any other link, even on another host, loads in place and starts nothing.
		client.shouldOverrideUrlLoading(wv.wv, link);
		assertEquals(link, shadowOf(wv.wv).getLastLoadedUrl());
		assertNull(Feeds.nextIntent());
	}

	@Test
	public void backGoesBackInThePageElseCloses() {
		Wv wv = open("巴西");
		shadowOf(wv.wv).pushEntryToHistory(PAGE);
		shadowOf(wv.wv).pushEntryToHistory("http://www.sportsnews.example/pad/fifa/player.php?id=10");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// With two history entries the first press calls goBack once and keeps the activity open;
		// the second press finishes it.
		assertTrue(wv.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(1, shadowOf(wv.wv).getGoBackInvocations());
		assertFalse(wv.isFinishing());
		assertTrue(wv.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertTrue(wv.isFinishing());
	}
}
