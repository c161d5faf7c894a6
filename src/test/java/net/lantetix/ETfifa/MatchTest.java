/*
 * Checks the match screens: the schedule section's rows and ad, the Game activity's two tabs and
 * reload menu, the live page's score table, web panes and vote button, and the forum page's
 * progress bar and offline fallback. Each test resets the request log first, and Feeds.open waits
 * for the activity's downloads before the checks.
 */
package net.lantetix.ETfifa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MatchTest {

	/**
	 * The vote page of match 1; the reload test counts its requests.
	 */
	private static final String VOTE = "http://www.lantetix.net/pad/fifa/echo_game.php?year=2014&game_id=1&type=vote";

	@Before
	public void feeds() throws Exception {
		Feeds.start();
	}

	/**
	 * Game reads the match to show from the game_id extra.
	 */
	private static Game openGame(String gameId) throws Exception {
		return Feeds.open(Game.class, new Intent().putExtra("game_id", gameId));
	}

	/**
	 * Returns the view of the first fragment of the given type in Game's fragment manager, failing
	 * the test if there is none.
	 */
	private static View page(Game game, Class<? extends Fragment> type) {
		for (Fragment f : game.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return f.getView();
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	@Test
	public void scheduleShowsEachMatchWithTheAdAfterTheThirdAndOpensTheMatch() throws Exception {
		MainActivity main = Feeds.open(MainActivity.class, null);
		// Drawer position 1 is the schedule, so its ad slot number is 2.
		Feeds.pick(main, 1);
		ViewGroup rows = (ViewGroup) main.findViewById(R.id.index_gamelist_ll);
		// Four match rows with the ad banner at child 3, after the third row.
		assertEquals(5, rows.getChildCount());
		WebView source = (WebView) rows.getChildAt(4).findViewById(R.id.game_list_item_wv01);
		assertEquals("http://www.sportsnews.example/pad/fifa/games/game_box.php?year=2014&game_id=4",
				shadowOf(source).getLastLoadedUrl());
		assertEquals("http://www.sportsnews.example/pad/news_2013/ad/ads.php?type=all&aid=fifa_320x50_2",
				shadowOf((WebView) rows.getChildAt(3)).getLastLoadedUrl());
		// Child 4 is the fourth match, reached by its row id 3, and clicking it starts Game with
		// game_id 4.
		rows.getChildAt(4).findViewById(3).performClick();
		Intent game = Feeds.nextIntent();
		assertEquals(Game.class.getName(), game.getComponent().getClassName());
		assertEquals("4", game.getStringExtra("game_id"));
	}

	@Test
	public void matchPageHasLiveAndForumTabsAndRefreshes() throws Exception {
		Game game = openGame("1");
		assertEquals(2, game.getActionBar().getTabCount());
		assertEquals("賽事", game.getActionBar().getTabAt(0).getText());
		assertEquals("討論區", game.getActionBar().getTabAt(1).getText());
		// The pager adapter is read through a static field of Game.
		Fragment live = Game.mSectionsPagerAdapter.getItem(0);
		// The vote id 51 and the vote URL built from it are passed to the live page as arguments.
		assertEquals("51", live.getArguments().getString("vote_id"));
		assertEquals("http://www.lantetix.net/pad/fifa/vote.php?votef_id=51", live.getArguments().getString("vote_url"));
		assertEquals("http://www.lantetix.net/pad/fifa/forum.php?game_id=1",
				Game.mSectionsPagerAdapter.getItem(1).getArguments().getString("forum_url"));
		game.getActionBar().getTabAt(1).select();
		assertEquals(1, game.mViewPager.getCurrentItem());

		Menu menu = new MenuBuilder(game);
		game.onCreateOptionsMenu(menu);
		// The reload item is expected in group 98 with the reload title.
		assertEquals(98, menu.getItem(0).getGroupId());
		assertEquals("重新載入", menu.getItem(0).getTitle());
		game.onOptionsItemSelected(menu.getItem(0));
		// A second press while the first reload still runs must not add another request or another
		// set of tabs.
		game.onOptionsItemSelected(menu.getItem(0)); // pressed again while the first reload still runs
		Feeds.settle();
		// Two requests for the vote page in all, and the tab count below stays at 2.
		assertEquals(2, Collections.frequency(Feeds.server.requests, VOTE));
		assertEquals(2, game.getActionBar().getTabCount());

		// The home icon finishes Game.
		shadowOf(game).clickMenuItem(android.R.id.home);
		assertTrue(game.isFinishing());
	}

	@Test
	public void aVotePageThatFailsShowsNoTabs() throws Exception {
		// Match 99's vote page fails, so no tabs are added, yet the activity stays open.
		Game game = openGame("99");
		assertEquals(0, game.getActionBar().getTabCount());
		assertTrue(!game.isFinishing());
	}

	@Test
	public void liveShowsScoresMessagesAndOpensTheVote() throws Exception {
		View live = page(openGame("1"), Game_live.class);
		ViewGroup table = (ViewGroup) live.findViewById(R.id.game_live_tl);
		// The live table holds two messages, the start message first and the goal second.
		assertEquals(2, table.getChildCount());
		TableRow goal = (TableRow) table.getChildAt(1);
		assertEquals("11:00", ((TextView) goal.findViewById(R.id.game_live_msg_tv_time)).getText().toString());
		assertEquals("1:0", ((TextView) goal.findViewById(R.id.game_live_msg_tv_game_score)).getText().toString());
		CharSequence msg = ((TextView) goal.findViewById(R.id.game_live_msg_tv_msg)).getText();
		assertEquals("進球！", msg.toString());
		// The goal message carries a link, kept as a URLSpan on its text.
		assertEquals("http://www.sportsnews.example/pad/fifa/goal.php?game_id=1",
				((Spanned) msg).getSpans(0, msg.length(), URLSpan.class)[0].getURL());
		CharSequence start = ((TextView) table.getChildAt(0).findViewById(R.id.game_live_msg_tv_msg)).getText();
		assertEquals("比賽開始", start);

		// Three web panes: the score box, the ad banner for slot 7 and a second score pane keyed
		// by the vote id.
		assertEquals("http://www.sportsnews.example/pad/fifa/games/score.php?year=2014&game_id=1",
				shadowOf((WebView) live.findViewById(R.id.game_live_score1)).getLastLoadedUrl());
		assertEquals("http://www.sportsnews.example/pad/news_2013/ad/ads.php?type=all&aid=fifa_320x50_7",
				shadowOf((WebView) live.findViewById(R.id.game_live_ad)).getLastLoadedUrl());
		assertEquals("http://www.sportsnews.example/pad/fifa/games/score_2.php?votef_id=51",
				shadowOf((WebView) live.findViewById(R.id.game_live_score2)).getLastLoadedUrl());
		// The vote button opens the vote page through ACTION_VIEW.
		live.findViewById(R.id.game_live_bt01).performClick();
		Intent vote = Feeds.nextIntent();
		assertEquals(Intent.ACTION_VIEW, vote.getAction());
		assertEquals("http://www.lantetix.net/pad/fifa/vote.php?votef_id=51", vote.getDataString());
	}

	@Test
	public void forumLoadsItsPageWithProgress() throws Exception {
		View forum = page(openGame("1"), Game_forum.class);
		WebView wv = (WebView) forum.findViewById(R.id.news_content_pager_fragment_wv01);
		ProgressBar pb = (ProgressBar) forum.findViewById(R.id.wv_pb01);
		assertEquals("http://www.lantetix.net/pad/fifa/forum.php?game_id=1", shadowOf(wv).getLastLoadedUrl());
		// The bar is hidden at progress 100 and shown again with the value for any lower progress,
		// as the 40 here shows.
		shadowOf(wv).getWebChromeClient().onProgressChanged(wv, 100);
		assertEquals(View.GONE, pb.getVisibility());
		shadowOf(wv).getWebChromeClient().onProgressChanged(wv, 40);
		assertEquals(View.VISIBLE, pb.getVisibility());
		assertEquals(40, pb.getProgress());
	}

	@Test
	public void offlineForumShowsTheErrorPage() throws Exception {
		// Clearing the active network makes the forum load the error page from the assets instead
		// of the forum URL.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		View forum = page(openGame("1"), Game_forum.class);
		WebView wv = (WebView) forum.findViewById(R.id.news_content_pager_fragment_wv01);
		assertEquals("file:///android_asset/error.htm", shadowOf(wv).getLastLoadedUrl());
	}
}
