/*
 * Checks ImageLoader's three tiers through the request log: a news row's image is fetched once,
 * read back from the cache file by a new loader, then from memory, and fetched again only after
 * clearCache. A second test checks that a failed download leaves the cache folder empty.
 */
package net.lantetix.ETfifa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.io.File;
import java.util.Collections;

import net.lantetix.lazy.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

	private static final String IMAGE = "http://www.sportsnews.example/img/news/105.png";

	/**
	 * Counts how many times the image URL appears in the request log.
	 */
	private static int requests() {
		return Collections.frequency(Feeds.server.requests, IMAGE);
	}

	@Test
	public void rowImagesAreDownloadedOnceUntilTheCacheIsCleared() throws Exception {
		Feeds.start();
		MainActivity main = Feeds.open(MainActivity.class, null);
		ImageView row = (ImageView) main.findViewById(R.id.news_pager_fragment_ll01).findViewById(R.id.news_item_iv01);
		assertEquals(80, ((BitmapDrawable) row.getDrawable()).getBitmap().getWidth());
		assertEquals(1, requests());

		// A fresh loader has an empty memory map, so this display reads the file the first
		// download left, with no new request.
		ImageLoader loader = new ImageLoader(main);
		ImageView fromFile = new ImageView(main);
		loader.DisplayImage(IMAGE, fromFile);
		Feeds.settle();
		assertNotNull(fromFile.getDrawable());
		ImageView fromMemory = new ImageView(main);
		loader.DisplayImage(IMAGE, fromMemory);
		// The memory hit sets the drawable synchronously, so no settle is needed before this
		// check.
		assertNotNull(fromMemory.getDrawable());
		assertEquals(1, requests());

		loader.clearCache();
		ImageView downloaded = new ImageView(main);
		loader.DisplayImage(IMAGE, downloaded);
		// After clearCache the image has to be fetched again on a thread, so the drawable stays
		// unset until settle.
		assertNull(downloaded.getDrawable());
		Feeds.settle();
		assertNotNull(downloaded.getDrawable());
		assertEquals(2, requests());
	}

	@Test
	public void aMissingImageLeavesNoFileInTheCache() throws Exception {
		Feeds.start();
		Context context = RuntimeEnvironment.getApplication();
		ImageView missing = new ImageView(context);
		new ImageLoader(context).DisplayImage("http://www.sportsnews.example/img/news/none.png", missing);
		Feeds.settle();
		assertNull(missing.getDrawable());
		// The temporary download file is deleted on failure, so no file remains in the folder.
		assertEquals(0, new File(context.getCacheDir(), "LazyList").list().length);
	}
}
