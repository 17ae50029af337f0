package com.velnoto.academy.hebrewterms.wine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Walks the app as it joins itself: the splash loads the words and starts MainActivity. */
final class AppFlow {
	private AppFlow() {}

	/** Launches the splash as on a first start and returns the intent its loader started. */
	static Intent launchSplash() throws Exception {
		// The first-launch flag is static and outlives each test in this process.
		Field once = DictionaryWineActivity.class.getDeclaredField("once");
		once.setAccessible(true);
		once.set(null, false);
		Robolectric.buildActivity(DictionaryWineActivity.class).setup();
		return awaitStarted();
	}

	static MainActivity openMain() throws Exception {
		return Robolectric.buildActivity(MainActivity.class, launchSplash()).setup().get();
	}

	/** The next activity intent started, waiting for one started off the main thread. */
	static Intent awaitStarted() throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) return next;
			Thread.sleep(10);
		}
		throw new AssertionError("no activity was started");
	}

	/** Waits for the list's background text filter, then checks what the list shows. */
	static void assertList(ListView list, String... expected) throws InterruptedException {
		List<String> shown = null;
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			shown = new ArrayList<>();
			for (int p = 0; p < list.getCount(); p++) shown.add(list.getItemAtPosition(p).toString());
			if (shown.equals(Arrays.asList(expected))) return;
			Thread.sleep(10);
		}
		assertEquals(Arrays.asList(expected), shown);
	}
}
