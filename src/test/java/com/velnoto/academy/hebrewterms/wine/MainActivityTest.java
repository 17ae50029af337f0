/*
 * Robolectric tests of the word list screen, each opened through the splash. They drive the search
 * box, the letter spinner, the language radio buttons and the options menu. The shown list is
 * checked with AppFlow.assertList, which waits for the list's background filter. Other tests cover
 * the random-word dialog shown on open, the intents that menu items start, and About reopening the
 * splash.
 */
package com.velnoto.academy.hebrewterms.wine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Sorted foreign keys, with @ in place of the apostrophe.
	 */
	static final String[] FOREIGN = { "aperitif", "barrel", "blend", "bouquet", "cellar", "cork", "decanter",
			"dessert wine", "rose", "tannin", "vin d@honneur", "vintage", "winery" };
	/**
	 * Unpointed Hebrew keys in the order the list shows after switching to radio1.
	 */
	static final String[] HEBREW = { "בציר", "חבית", "יין ורוד", "יין כבוד", "יין קינוח", "יקב", "מרתף", "מתאבן",
			"ניחוח", "עפצן", "פקק", "קנקן", "תערובת" };

	private MainActivity main;
	private ListView list;
	private EditText search;
	private Spinner letters;

	@Before
	public void openFromSplash() throws Exception {
		main = AppFlow.openMain();
		list = main.findViewById(R.id.listView);
		search = main.findViewById(R.id.editTextSearch);
		letters = main.findViewById(R.id.spinnerABC);
	}

	private void pickLetter(String letter) {
		// Scans the spinner items from position 0 until one equals the letter.
		int position = 0;
		while (!letters.getItemAtPosition(position).toString().equals(letter)) position++;
		pickItem(position);
	}

	/** Item 0 of the letters stands for all words. */
	private void pickItem(int position) {
		letters.setSelection(position);
		// Idling the main looper lets the spinner's selection callback run before the test goes
		// on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Menu optionsMenu() {
		// The PopupMenu only supplies an empty Menu for onCreateOptionsMenu to fill.
		Menu menu = new PopupMenu(main, list).getMenu();
		assertTrue(main.onCreateOptionsMenu(menu));
		return menu;
	}

	@Test
	public void listsSortedForeignKeysAndShowsARandomWord() throws Exception {
		AppFlow.assertList(list, FOREIGN);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		List<String> words = new ArrayList<>();
		// The dialog message has the form "hebrew - english" for one word.
		for (VocabularyEntry word : VocabularyEntry.vocabulary) words.add(word.getHebrew() + " - " + word.getEnglish());
		String message = shadowOf(dialog).getMessage().toString();
		assertTrue(message, words.contains(message));
	}

	@Test
	public void searchBoxAndButtonsFilterTheList() throws Exception {
		search.setText("b");
		AppFlow.assertList(list, "barrel", "blend", "bouquet");
		search.setText("");
		AppFlow.assertList(list, FOREIGN);

		search.setText("de");
		// Back clears the box and shows every word again.
		main.findViewById(R.id.btnBack).performClick();
		assertEquals("", search.getText().toString());
		AppFlow.assertList(list, FOREIGN);

		// Item 0 of the letters drops the text filter; btnSearch applies the box's text again.
		pickLetter("c");
		search.setText("ce");
		pickItem(0);
		AppFlow.assertList(list, FOREIGN);
		// With "ce" back in the box, only cellar matches.
		main.findViewById(R.id.btnSearch).performClick();
		AppFlow.assertList(list, "cellar");
	}

	@Test
	public void letterShowsOnlyTheWordsOfTheCurrentLanguageThatStartWithIt() throws Exception {
		pickLetter("c");
		AppFlow.assertList(list, "cellar", "cork");
		pickLetter("d");
		AppFlow.assertList(list, "decanter", "dessert wine");
		pickItem(0);
		AppFlow.assertList(list, FOREIGN);

		main.findViewById(R.id.radio1).performClick();
		// In Hebrew mode, the letter י yields the four keys that begin with it.
		pickLetter("י");
		AppFlow.assertList(list, "יין ורוד", "יין כבוד", "יין קינוח", "יקב");
	}

	@Test
	public void languageSwitchShowsTheOtherKeysAndResetsTheFilters() throws Exception {
		search.setText("b");
		// Switching language clears the search box's "b", and the full Hebrew list is shown.
		main.findViewById(R.id.radio1).performClick();
		AppFlow.assertList(list, HEBREW);
		assertEquals("", search.getText().toString());

		pickLetter("י");
		// Switching back also returns the spinner to item 0.
		main.findViewById(R.id.radio0).performClick();
		AppFlow.assertList(list, FOREIGN);
		assertEquals(0, letters.getSelectedItemPosition());
	}

	@Test
	public void menuItemsSearchShowWordsAndSendToSitesAndMail() throws Exception {
		Menu menu = optionsMenu();
		assertEquals(7, menu.size());

		main.onOptionsItemSelected(menu.findItem(R.id.mnuSearch));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("c");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppFlow.assertList(list, "cellar", "cork");
		main.onOptionsItemSelected(menu.findItem(R.id.mnuSearch));
		// A fresh search dialog confirmed without typing shows every word again.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppFlow.assertList(list, FOREIGN);

		// Clearing the recorded dialogs makes the next check fail if the random-word item shows no
		// dialog.
		ShadowAlertDialog.reset();
		main.onOptionsItemSelected(menu.findItem(R.id.mnuRandomWord));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		main.onOptionsItemSelected(menu.findItem(R.id.mnuTermsSite));
		// Each site item starts an ACTION_VIEW intent with a fixed address.
		assertView("http://lexicon.example", shadowOf(main).getNextStartedActivity());
		main.onOptionsItemSelected(menu.findItem(R.id.mnuAcadSite));
		assertView("http://institute.example", shadowOf(main).getNextStartedActivity());

		main.onOptionsItemSelected(menu.findItem(R.id.mnuFeedback));
		// Mail items send to one fixed address with a fixed subject.
		assertMail("משוב לחלופון בגרסת אנדרואיד", shadowOf(main).getNextStartedActivity());
		main.onOptionsItemSelected(menu.findItem(R.id.mnuMissingWord));
		Intent missing = shadowOf(main).getNextStartedActivity();
		assertMail("משוב למילים חסרות", missing);
		// The missing-word mail is prefilled with a two-line template.
		assertEquals("מילה לועזית חסרה\nהצעת חלופה", missing.getStringExtra(Intent.EXTRA_TEXT));
	}

	private static void assertView(String url, Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
	}

	private static void assertMail(String subject, Intent intent) {
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("feedback@mail.example", intent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals(subject, intent.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void aboutReopensTheSplashWhichWaitsForATap() throws Exception {
		Menu menu = optionsMenu();
		main.onOptionsItemSelected(menu.findItem(R.id.mnuAbout));
		Intent about = shadowOf(main).getNextStartedActivity();
		DictionaryWineActivity splash = Robolectric.buildActivity(DictionaryWineActivity.class, about).setup().get();
		// Only a later visit waits for the tap; the first launch starts the loader instead.
		assertTrue(splash.findViewById(R.id.imageView1).hasOnClickListeners());
		// The first-launch flag was set when the splash ran in the setup, so this visit waits for
		// a tap instead of starting MainActivity.
		assertEquals(null, shadowOf(splash).getNextStartedActivity());

		splash.findViewById(R.id.imageView1).performClick();
		// The tap on the image opens the list.
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
