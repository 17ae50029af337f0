/*
 * Shows one vocabulary entry full-screen and lets the user step to the neighbouring entries, in
 * the same sorted order the list used. The intent supplies the word key and languageMode.
 * languageMode picks dictHebrew with wordsToDisplay2, or dictForeign with wordsToDisplay1, which
 * are the static tables MainActivity fills, so those must exist before this activity starts.
 * currentId holds the position in the chosen array, and the Next and Prev handlers move it and
 * reload ve. refreshViews then redraws the three texts and the button states from ve.
 */
package com.velnoto.academy.hebrewterms.wine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

public class DetailActivity extends Activity {
	/**
	 * Entry currently displayed; it is replaced on every Next or Prev step before refreshViews
	 * reads it.
	 */
	private VocabularyEntry ve;
	/**
	 * Position of the shown word in wordsToDisplay1 or wordsToDisplay2; it is -1 when getIndex
	 * finds no match.
	 */
	private int currentId;
	ImageButton btnNext;
	ImageButton btnPrev;
	Button btnShare;
	boolean languageMode;
	
	@Override
	public void onCreate(Bundle savedInstanceState) { 
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.rdetailwithpaging);
        String currentWord=getIntent().getStringExtra("currentWord");      
	    languageMode = getIntent().getBooleanExtra("languageMode", false);
	    if (!languageMode)
        	ve = MainActivity.dictForeign.get(currentWord);
        else
        	ve = MainActivity.dictHebrew.get(currentWord); 
	    
	    currentId =  getIndex(currentWord);
	    Button btnShare = (Button) findViewById(R.id.btnShare);	    
		btnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shares what is on screen rather than reading ve, so the shared text already has
				// the '@'-to-apostrophe conversion done in refreshViews.
				TextView txtEnglishTerm = (TextView)findViewById(R.id.txtEnglishTerm);
		        String eng = txtEnglishTerm.getText().toString();		      
		        TextView txtHebrewTerm = (TextView)findViewById(R.id.txtHebrewTerm);
		        String heb = txtHebrewTerm.getText().toString();
		        TextView txtExplanation = (TextView)findViewById(R.id.txtExplanation);		        
		        String expl = txtExplanation.getText().toString();
				
		        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "חלופה עברית חדשה");
				// The body is the term, the Hebrew form and the explanation joined with " - ", for
				// example "A - B - C".
				shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, eng+ " - "+heb+" - "+expl);
				startActivity(shareIntent);
				
			}
		});
		ImageButton btnBack = (ImageButton) findViewById(R.id.btnBack);	    
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();				
			}
		});
		btnNext = (ImageButton) findViewById(R.id.btnNext);	    
		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Advances first and then tries the lookup. Past the last element the array access
				// throws, and the catch steps currentId back, so the index does not stay out of
				// range.
				currentId = currentId +1;
	    		try {
					if (!languageMode)			    
			        	ve = MainActivity.dictForeign.get(MainActivity.wordsToDisplay1[currentId]);
			        else
			        	ve = MainActivity.dictHebrew.get(MainActivity.wordsToDisplay2[currentId]) ;
					refreshViews();
					
				} catch (Exception e) {
					// Any exception in the lookup or the refresh undoes the step and restores the
					// previous index.
					currentId = currentId -1;				
				}
			    
			}
		});
		btnPrev = (ImageButton) findViewById(R.id.btnPrev);	    
		btnPrev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mirrors Next: at index 0 this becomes -1, the array access throws, and the catch
				// restores 0.
				currentId = currentId -1;
				try {
		    		if (!languageMode)			    
			        	ve = MainActivity.dictForeign.get(MainActivity.wordsToDisplay1[currentId]);
			        else
			        	ve = MainActivity.dictHebrew.get(MainActivity.wordsToDisplay2[currentId]) ;		    		
					refreshViews();
				} catch (Exception e) {
					currentId = currentId + 1;
				}				
			}
		});		
	    refreshViews();	    
	}

	private void refreshViews() {
		int index;
		if (!languageMode)
			index = getIndex(ve.getEnglishWithoutNikud());
		else 
			index = getIndex(ve.getHebrewWithountNikud());
		
		// Next is disabled when index equals dictForeign.size()-1, and Prev when index is 0; with
		// 10 entries, index 9 disables Next.
		if (index == MainActivity.dictForeign.size()-1)
			btnNext.setEnabled(false);
		else
			btnNext.setEnabled(true);
		
		if (index == 0)
			btnPrev.setEnabled(false);
		else
			btnPrev.setEnabled(true);
		
		String english = ve.getEnglish();
	    // The stored text uses '@' where an apostrophe is shown, so each '@' is swapped back
	    // before display.
	    english = english.replace('@', '\'');
	    String hebrew = ve.getHebrew();
	    hebrew = hebrew.replace('@', '\'');
	    String explanation = ve.getExplanation();
	    explanation = explanation.replace('@', '\''); 
		
		// The typeface is read from the app's assets on every refresh and applied to all three
		// text views.
		Typeface typeFace = Typeface.createFromAsset(getAssets(),"fonts/SILEOT.TTF");
		TextView txtEnglishTerm = (TextView)findViewById(R.id.txtEnglishTerm);
        txtEnglishTerm.setText(english);
        txtEnglishTerm.setTypeface(typeFace);
        TextView txtHebrewTerm = (TextView)findViewById(R.id.txtHebrewTerm);
        txtHebrewTerm.setText(hebrew);
        txtHebrewTerm.setTypeface(typeFace);
        TextView txtExplanation = (TextView)findViewById(R.id.txtExplanation);
        txtExplanation.setText(explanation);
        txtExplanation.setTypeface(typeFace);
	}

	/**
	 * Linear search with equals over the array for the current mode; it returns the first matching
	 * position, or -1 if the word is absent.
	 */
	private int getIndex(String word) {
		int index = -1;		
		if (!languageMode)
		{
			for (int i=0; i<MainActivity.wordsToDisplay1.length;i++)
			{
				if (word.equals(MainActivity.wordsToDisplay1[i]))
				{
					index =  i;
					break;
				}
			}
		}
		else 
		{
			for (int i=0; i<MainActivity.wordsToDisplay2.length;i++)
			{
				if (word.equals(MainActivity.wordsToDisplay2[i]))
				{
					index =  i;
					break;
				}	
			}
		}
		return index;
	}
	
}
