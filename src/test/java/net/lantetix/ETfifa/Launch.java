package net.lantetix.ETfifa;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start (not part of the plain test run: mvn -q test -Dtest=Launch). On the feed servers'
 * stand-in it starts Main as the launcher does, hands on each activity that the app starts, and
 * prints each screen once its downloads are in. On the ad page it presses the home icon, as the
 * page's title asks.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		Feeds.start();
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("net.lantetix.ETfifa");
		// Follows each started intent until none is left.
		while (intent != null) {
			// An intent with no component, such as an ad's ACTION_VIEW, is printed and not opened.
			if (intent.getComponent() == null) {
				System.out.println("== outside: " + intent.getAction() + " " + intent.getData());
			} else {
				Activity activity = Feeds.open(Class.forName(intent.getComponent().getClassName())
						.asSubclass(Activity.class), intent);
				print(activity);
				// MainTest asserts that this press finishes the page and starts MainActivity,
				// which nextIntent then picks up.
				if (activity instanceof Wv && "a".equals(intent.getStringExtra("type"))) {
					System.out.println("(presses the home icon)");
					shadowOf(activity).clickMenuItem(android.R.id.home);
					Feeds.settle();
				}
			}
			intent = Feeds.nextIntent();
		}
	}

	static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName()
				+ (activity.isFinishing() ? " (finished)" : ""));
		ActionBar bar = activity.getActionBar();
		if (bar != null) {
			System.out.println("title: " + bar.getTitle() + (bar.getSubtitle() == null ? "" : " / " + bar.getSubtitle()));
			for (int i = 0; i < bar.getTabCount(); i++) {
				System.out.println("tab: " + bar.getTabAt(i).getText());
			}
		}
		print(activity.findViewById(android.R.id.content), "");
	}

	private static void print(View view, String indent) {
		// Skips the whole branch below a view that is not visible.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Checked before ViewGroup, since a WebView is one; only its URL is printed.
		if (view instanceof WebView) {
			System.out.println(indent + "web: " + shadowOf((WebView) view).getLastLoadedUrl());
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
