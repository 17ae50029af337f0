/*
 * Tests the splash's first-start path and the word loader. Launching the splash fills
 * VocabularyEntry.vocabulary and starts MainActivity, and loadXML on a plain activity returns the
 * same 13 words in the same order.
 */
package com.velnoto.academy.hebrewterms.wine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DictionaryWineActivityTest {

	/**
	 * Pointed Hebrew forms in resource order, unlike the sorted unpointed keys that the list
	 * shows.
	 */
	private static final String[] HEBREW = { "מַתְאֲבֶן", "חָבִית", "תַּעֲרֹבֶת", "נִיחוֹחַ", "מַרְתֵּף", "פְּקָק",
			"קַנְקַן", "יֵין קִנּוּחַ", "יַיִן וָרֹד", "עַפְצָן", "יֵין כָּבוֹד", "בָּצִיר", "יֶקֶב" };

	private static List<String> hebrewOf(List<VocabularyEntry> words) {
		List<String> hebrew = new ArrayList<>();
		for (VocabularyEntry word : words) hebrew.add(word.getHebrew());
		return hebrew;
	}

	@Test
	public void firstLaunchLoadsTheWordsThenOpensTheList() throws Exception {
		Intent started = AppFlow.launchSplash();

		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(List.of(HEBREW), hebrewOf(VocabularyEntry.vocabulary));
		// The 13th entry, at index 12, has id 13.
		assertEquals(13, VocabularyEntry.vocabulary.get(12).getId());
	}

	@Test
	public void loadXmlReadsTheCompiledWordResource() {
		// A bare Activity serves as the context, so the result doesn't depend on the splash's
		// loader.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		List<VocabularyEntry> words = VocabularyEntry.loadXML(activity);

		assertEquals(List.of(HEBREW), hebrewOf(words));
		// The unpointed English form stores the apostrophe as @.
		assertEquals("vin d@honneur", words.get(10).getEnglishWithoutNikud());
		assertEquals(13, words.get(12).getId());
	}
}
