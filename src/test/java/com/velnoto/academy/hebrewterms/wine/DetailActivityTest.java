/*
 * Robolectric tests of the detail screen, reached as a user would reach it. Before each test the
 * splash loads the words and MainActivity opens. A test then clicks a list row and builds
 * DetailActivity from the intent that the click started. The tests check the shown terms,
 * explanation and font, the paging buttons at both ends in each language, Back, and the share
 * intent.
 */
package com.velnoto.academy.hebrewterms.wine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

	private MainActivity main;

	@Before
	public void openListFromSplash() throws Exception {
		main = AppFlow.openMain();
	}

	/** Clicks a row of the word list and opens the detail screen with the intent that makes. */
	private DetailActivity openRow(int row) {
		ListView list = main.findViewById(R.id.listView);
		// No row view is passed, only the position and an id equal to it.
		list.performItemClick(null, row, row);
		// The intent is taken off the recorded queue, so a second openRow in the same test gets
		// its own click's intent.
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
	}

	private static String text(DetailActivity detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	private static void assertShows(DetailActivity detail, String foreign, String hebrew) {
		assertEquals(foreign, text(detail, R.id.txtEnglishTerm));
		assertEquals(hebrew, text(detail, R.id.txtHebrewTerm));
	}

	private static void assertPaging(DetailActivity detail, boolean prev, boolean next) {
		assertEquals(prev, detail.findViewById(R.id.btnPrev).isEnabled());
		assertEquals(next, detail.findViewById(R.id.btnNext).isEnabled());
	}

	@Test
	public void showsTheClickedWordWithApostrophesInTheSileotFont() {
		// Row 10 is listed as "vin d@honneur" in the foreign list, but the detail screen shows the
		// apostrophe form.
		DetailActivity detail = openRow(10);

		assertShows(detail, "vin d'honneur", "יֵין כָּבוֹד");
		assertEquals("יין המוגש לאורחים בקבלת פנים רשמית", text(detail, R.id.txtExplanation));
		TextView term = detail.findViewById(R.id.txtHebrewTerm);
		// The shadow typeface reports the asset path that the Hebrew term's font was loaded from.
		assertEquals("fonts/SILEOT.TTF", shadowOf(term.getTypeface()).getFontDescription().getFamilyName());
	}

	@Test
	public void pagesThroughTheForeignWordsAndStopsAtTheEnds() {
		DetailActivity detail = openRow(0);
		assertShows(detail, "aperitif", "מַתְאֲבֶן");
		assertPaging(detail, false, true);
		detail.findViewById(R.id.btnNext).performClick();
		assertShows(detail, "barrel", "חָבִית");
		assertPaging(detail, true, true);
		detail.findViewById(R.id.btnPrev).performClick();
		assertShows(detail, "aperitif", "מַתְאֲבֶן");

		// Row 12 is the last of the 13 words, so Next is disabled there.
		detail = openRow(12);
		assertPaging(detail, true, false);
		detail.findViewById(R.id.btnBack).performClick();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void pagesThroughTheHebrewWordsAndStopsAtTheEnds() {
		// With the Hebrew keys, row 0 is "בציר" (vintage). Paging then follows the Hebrew list
		// order, so Next leads to "חבית" (barrel).
		main.findViewById(R.id.radio1).performClick();
		DetailActivity detail = openRow(0);
		assertShows(detail, "vintage", "בָּצִיר");
		assertPaging(detail, false, true);
		detail.findViewById(R.id.btnNext).performClick();
		assertShows(detail, "barrel", "חָבִית");

		// Row 12 is now "תערובת" (blend), and Prev steps back to row 11, "קנקן" (decanter).
		detail = openRow(12);
		assertShows(detail, "blend", "תַּעֲרֹבֶת");
		assertPaging(detail, true, false);
		detail.findViewById(R.id.btnPrev).performClick();
		assertShows(detail, "decanter", "קַנְקַן");
		// Prev only moves within the words and leaves the screen open.
		assertFalse(detail.isFinishing());
	}

	@Test
	public void shareSendsTheShownWord() {
		DetailActivity detail = openRow(4);
		detail.findViewById(R.id.btnShare).performClick();

		Intent share = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The shared text joins the foreign term, the Hebrew term and the explanation with " - ".
		// Row 4 is cellar.
		assertEquals("cellar - מַרְתֵּף - מקום קריר ואפל שבו מאחסנים יינות ומיישנים אותם",
				share.getStringExtra(Intent.EXTRA_TEXT));
	}
}
