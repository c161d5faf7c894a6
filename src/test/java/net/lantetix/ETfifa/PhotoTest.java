/*
 * Checks the album list in the main screen's section 6 and the Photo activity that shows one album
 * as a pager of pictures. openAlbum builds Photo from the same extras the list puts on its intent,
 * so each test picks an album by its aid. Album 301 has three photos, 300 has none and 999 fails.
 * Each test checks that the loading dialog is closed, the action bar text and the pager's pages.
 */
package net.lantetix.ETfifa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

	@Before
	public void feeds() throws Exception {
		Feeds.start();
	}

	private static Photo openAlbum(String aid) throws Exception {
		// page_name, name and page_id feed the title, the subtitle and the screen log line checked
		// below.
		Intent album = new Intent().putExtra("page_id", "andriod/圖集").putExtra("page_name", "圖集")
				.putExtra("aid", aid).putExtra("name", "開幕式");
		return Feeds.open(Photo.class, album);
	}

	@Test
	public void albumListOpensTheAlbum() throws Exception {
		MainActivity main = Feeds.open(MainActivity.class, null);
		Feeds.pick(main, 6);
		ViewGroup rows = (ViewGroup) main.findViewById(R.id.index_gamelist_ll);
		// Four album rows with the ad row at index 3, so the last album sits at index 4 and its
		// click sends aid 304.
		assertEquals(5, rows.getChildCount());
		ViewGroup last = (ViewGroup) rows.getChildAt(4);
		assertEquals("里約風光", ((TextView) last.findViewById(R.id.news_item_tv01)).getText());
		assertEquals("2014-06-15", ((TextView) last.findViewById(R.id.news_item_tv02)).getText());
		assertNotNull(((ImageView) last.findViewById(R.id.news_item_iv01)).getDrawable());
		assertEquals("http://www.sportsnews.example/pad/news_2013/ad/ads.php?type=all&aid=fifa_320x50_7",
				shadowOf((WebView) rows.getChildAt(3)).getLastLoadedUrl());

		last.performClick();
		Intent album = Feeds.nextIntent();
		assertEquals(Photo.class.getName(), album.getComponent().getClassName());
		assertEquals("圖集", album.getStringExtra("page_name"));
		assertEquals("304", album.getStringExtra("aid"));
		assertEquals("里約風光", album.getStringExtra("name"));
		assertNotNull(album.getStringExtra("page_id"));
	}

	@Test
	public void albumPagesShowEachPhotoWithItsDescription() throws Exception {
		Photo photo = openAlbum("301");
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertFalse(loading.isShowing());
		// The title set on opening reads (1 of 3 ) with a space before the parenthesis, while the
		// one set after a swipe reads (3 of 3); the assertions pin both forms.
		assertEquals("圖集 (1 of 3 )", photo.getActionBar().getTitle());
		assertEquals("開幕式", photo.getActionBar().getSubtitle());
		// The screen is logged under Utility.TAG as GAV3_screen: followed by page_id, /內文/ and the
		// album name.
		assertTrue(ShadowLog.getLogsForTag(Utility.TAG).stream()
				.anyMatch(log -> log.msg.equals("GAV3_screen:andriod/圖集/內文/開幕式")));
		assertEquals("森巴舞者", photo.tv01.getText());
		ImageView first = (ImageView) photo.photo_vp.getChildAt(0).findViewById(R.id.photo_pager_fragment_iv01);
		assertNotNull(first.getDrawable());

		photo.photo_vp.setCurrentItem(2);
		Feeds.settle();
		assertEquals("圖集 (3 of 3)", photo.getActionBar().getTitle());
		assertEquals("巴西總統致詞", photo.tv01.getText());
		// Every pager child, not only the shown page, must have its image drawn.
		for (int i = 0; i < photo.photo_vp.getChildCount(); i++) {
			assertNotNull(((ImageView) photo.photo_vp.getChildAt(i).findViewById(R.id.photo_pager_fragment_iv01)).getDrawable());
		}

		shadowOf(photo).clickMenuItem(android.R.id.home);
		assertTrue(photo.isFinishing());
	}

	@Test
	public void anAlbumThatFailsClosesTheDialog() throws Exception {
		Photo photo = openAlbum("999");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, photo.photo_vp.getChildCount());
		// A failed album closes the dialog but keeps the activity open with an empty pager.
		assertFalse(photo.isFinishing());
	}

	@Test
	public void anAlbumWithNoPhotosShowsAnEmptyPager() throws Exception {
		Photo photo = openAlbum("300");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// With no photos the count reads 0 while the index still starts at 1.
		assertEquals("圖集 (1 of 0 )", photo.getActionBar().getTitle());
		assertEquals(0, photo.photo_vp.getChildCount());
	}
}
