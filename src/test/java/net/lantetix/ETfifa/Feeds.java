package net.lantetix.ETfifa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import feeds.FeedServer;

import java.io.File;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The tests' link to the feed servers' stand-in, and the app's threads. */
final class Feeds {

	/**
	 * Shared by every test in the JVM and started once.
	 */
	static FeedServer server;

	/** Starts the stand-in on stubs/site once, and points the app's URLs at it. */
	static void start() throws Exception {
		if (server == null) {
			server = new FeedServer(new File("stubs/site"));
		}
		// Cleared for each test, so request counts only see this test's requests.
		server.requests.clear();
	}

	/** Runs the main looper until no thread of the app's is left and nothing more is due. */
	static void settle() throws InterruptedException {
		// quiet counts rounds in a row with no app thread and an idle looper. Five are required
		// because a handled message can start a new thread one round later. The limit is 1000
		// rounds of 10 ms.
		int quiet = 0;
		for (int i = 0; i < 1000 && quiet < 5; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			quiet = appThreadsAlive() || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
			Thread.sleep(10);
		}
		if (quiet < 5) {
			throw new AssertionError("the app's threads did not finish");
		}
	}

	/** Whether a thread other than this one is an app's thread or runs the app's code. */
	private static boolean appThreadsAlive() {
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			if (thread.getKey() == Thread.currentThread()) {
				continue;
			}
			// The class name catches anonymous Thread subclasses of the app; the stack frames
			// catch plain threads running the app's code.
			if (thread.getKey().getClass().getName().startsWith("net.lantetix.")) {
				return true;
			}
			for (StackTraceElement frame : thread.getValue()) {
				if (frame.getClassName().startsWith("net.lantetix.")) {
					return true;
				}
			}
		}
		return false;
	}

	/** Picks that title in the main screen's drawer and lets its section's downloads in. */
	static void pick(MainActivity main, int title) throws InterruptedException {
		((ListView) main.findViewById(R.id.left_drawer)).performItemClick(null, title, title);
		// The click runs selectItem at once; settle waits for the new section's downloads.
		settle();
	}

	/** The next intent that the app started, or null. */
	static Intent nextIntent() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Starts the activity that the intent names, as Android would, and lets its downloads in. */
	static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}
}
