/*
 * Checks that each drawer title swaps in its own section fragment and sets the title, and that
 * each app resource in the build sits at the id R.java gives it.
 */
package net.lantetix.ETfifa;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.widget.ListView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void eachDrawerTitlePutsItsSection() throws Exception {
		Feeds.start();
		MainActivity main = Feeds.open(MainActivity.class, null);
		assertEquals(NewsTab.class, section(main));

		ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
		Class<?>[] sections = { NewsTab.class, Game_list.class, Team_group.class,
				Country_pager_fragment.class, HotPlayer.class, Video.class, Photo_list.class };
		assertEquals(sections.length, drawer.getCount());
		// Picked from last to first, so each pick swaps in a section different from the one shown
		// before it, starting from NewsTab.
		for (int i = sections.length - 1; i >= 0; i--) {
			Feeds.pick(main, i);
			assertEquals(sections[i], section(main));
			assertEquals(drawer.getItemAtPosition(i), main.getTitle());
		}
	}

	@Test
	public void eachShippedResourceSitsAtTheIdOfRJava() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int shipped = 0;
		for (Class<?> type : R.class.getClasses()) {
			for (Field field : type.getFields()) {
				// Only int fields whose top byte is 0x7f, the app's package id, are checked;
				// others are skipped.
				if (field.getType() != int.class || field.getInt(null) >>> 24 != 0x7f) {
					continue;
				}
				try {
					assertEquals(field.getName(), res.getResourceEntryName(field.getInt(null)));
					shipped++;
				} catch (Resources.NotFoundException notShipped) {
				}
			}
		}
		assertEquals(76, shipped);
	}

	private static Class<?> section(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass();
	}
}
