/*
 * Main list screen: it builds sorted word arrays and lookup tables from
 * VocabularyEntry.vocabulary, shows them in a ListView, and narrows the list by typed text, a
 * first-letter spinner or a menu dialog. There are two parallel sets, foreign (wordsToDisplay1,
 * dictForeign) and Hebrew (wordsToDisplay2, dictHebrew). languageMode chooses which adapter is
 * shown and which key a tapped row passes to DetailActivity. The arrays and tables are public
 * statics that DetailActivity reads to page through entries, so they must be filled here before a
 * row is opened. When vocabulary is null at creation, no tables, adapters or listeners are set up.
 */
package com.velnoto.academy.hebrewterms.wine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Random;

public class MainActivity extends Activity {
    
	protected ListView listView;
    protected ArrayAdapter<CharSequence> listAdapter;
    protected EditText editTextSearch;
    /**
     * Maps each entry's foreign word without nikud to its entry; when two entries share a key, the
     * later put replaces the earlier one.
     */
    public static Hashtable<String,VocabularyEntry> dictForeign;
    public static Hashtable<String,VocabularyEntry> dictHebrew;
    /**
     * False shows foreign words and true shows Hebrew words; it is set by the radio group and
     * forwarded to DetailActivity.
     */
    protected boolean languageMode;
    /**
     * Sorted foreign keys behind adapterForeignWords; positions in this array are the indexes
     * DetailActivity pages through.
     */
    public static String[] wordsToDisplay1;
    public static String[] wordsToDisplay2;
    ArrayAdapter<String> adapterForeignWords;
    ArrayAdapter<String> adapterHebrewWords;
    ArrayAdapter<String> adapterSingleLetter;
    ArrayList<VocabularyEntry> vocabulary;
    ProgressDialog mProgressDialog;
	
    @Override
    public void onCreate(Bundle savedInstanceState) { 
	    super.onCreate(savedInstanceState);
        setContentView(R.layout.rmain);
        listView = (ListView) findViewById(R.id.listView);
        listView.setTextFilterEnabled(true);                                       
        // Everything below depends on this list; nothing is built while it is still null.
        vocabulary= VocabularyEntry.vocabulary;        
        if (vocabulary!=null)
        {
	        // Array and table are filled in one pass, so every array element is also a table key;
	        // sorting only reorders the array and leaves the mapping intact.
	        wordsToDisplay1 = new String[vocabulary.size()];
	        dictForeign = new Hashtable<String,VocabularyEntry>();
	        for (int i=0;i<vocabulary.size();i++){
	        	wordsToDisplay1[i] =vocabulary.get(i).getEnglishWithoutNikud();
	            dictForeign.put(wordsToDisplay1[i],vocabulary.get(i));
	        }    	
	        // Sorted before the adapter is built, so the list shows the same alphabetical order
	        // that DetailActivity pages through.
	        Arrays.sort(wordsToDisplay1);
	        adapterForeignWords = new ArrayAdapter<String>(this,R.layout.rowlayout, R.id.label,wordsToDisplay1);
			wordsToDisplay2 = new String [vocabulary.size()];
	    	dictHebrew = new Hashtable<String,VocabularyEntry>();
	        for (int i=0;i<vocabulary.size();i++){
		    	wordsToDisplay2[i] =vocabulary.get(i).getHebrewWithountNikud();
		    	dictHebrew.put(wordsToDisplay2[i],vocabulary.get(i));			
		    }
		    Arrays.sort(wordsToDisplay2);
		    adapterHebrewWords = new ArrayAdapter<String>(this,R.layout.rowlayout, R.id.label,wordsToDisplay2);                                
		    // Foreign mode is the first view shown, matching languageMode's default of false.
		    listView.setAdapter(adapterForeignWords);		
        
	    listView.setOnItemClickListener( new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				 Intent intent = new Intent(MainActivity.this, DetailActivity.class);
				 // The row text is the key without nikud, which DetailActivity looks up in the
				 // table for the current mode.
				 String word = listView.getItemAtPosition(position).toString(); 
				 intent.putExtra("currentWord", word);
				 intent.putExtra("languageMode", languageMode);
				 startActivity(intent);
			}            
	    });    
	    ImageButton btnBack = (ImageButton) findViewById(R.id.btnBack);	    
	    btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting empty text fires onTextChanged with an empty string, which clears the
				// list filter.
				editTextSearch.setText("");				
			}
		});
	    editTextSearch = (EditText)findViewById(R.id.editTextSearch);
    	editTextSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            	         	
            }
           
          public void beforeTextChanged(CharSequence s, int start,
                     int count, int after) { }
                           
          public void onTextChanged(CharSequence s, int start,int before, int count) {
           	// An empty query clears the filter instead of filtering on an empty string.
           	if (s.toString().equals(""))
           		listView.clearTextFilter();
            else           		
            	listView.setFilterText(s.toString());
                   
         }           
        });
    	ImageButton btnSearch = (ImageButton) findViewById(R.id.btnSearch);	    
	    btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Applies the same rule as the text watcher, but only when the button is pressed.
				if (editTextSearch.getText().toString().equals(""))
	           	    listView.clearTextFilter();
	            else           		
	            	listView.setFilterText(editTextSearch.getText().toString());							
			}
		});	    
    	final Spinner spinnerABC = (Spinner) findViewById(R.id.spinnerABC);
    	ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.listABC, android.R.layout.simple_spinner_item);
    	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	spinnerABC.setAdapter(adapter);    
    	spinnerABC.setOnItemSelectedListener(
        	   new AdapterView.OnItemSelectedListener() {
        		@Override
        		public void onItemSelected(AdapterView<?> parent, View view,
        				int position, long id) {        					        					  
        			String filter = spinnerABC.getItemAtPosition(position).toString();
        			// Position 0 means no letter and restores the full adapter for the current
        			// mode. Any other entry keeps only the words that start with the selected
        			// string; with filter "B", "Barrel" stays and "Cork" goes.
        			if (position!=0){
        				ArrayList<String> arrWordsToDisplay = new ArrayList<String>();
        				// Scans the raw vocabulary rather than the sorted arrays, so the result is
        				// sorted separately below. The two ifs never both match, because
        				// languageMode does not change during the loop.
        				for (int i=0;i<vocabulary.size();i++){
        					if (languageMode)
			        	    	if (vocabulary.get(i).getHebrewWithountNikud().startsWith(filter))        		    			        		     
       			        	        arrWordsToDisplay.add(vocabulary.get(i).getHebrewWithountNikud());      					
       			        	if (!languageMode )
       			        		if (vocabulary.get(i).getEnglishWithoutNikud().startsWith(filter))
       			        			arrWordsToDisplay.add(vocabulary.get(i).getEnglishWithoutNikud());
       			        }
	        		    String [] wordsToDisplay = arrWordsToDisplay.toArray(new String[0]);
	        		    Arrays.sort(wordsToDisplay);
	        		    // A new filtered adapter is built on every selection; DetailActivity still
	        		    // pages through the full sorted array for the mode.
	        		    adapterSingleLetter = new ArrayAdapter<String>(MainActivity.this,R.layout.rowlayout, R.id.label,wordsToDisplay);                                
	       			    listView.setAdapter(adapterSingleLetter);
	       			    
        			}
	        		else {
        			    if (languageMode)
        			    	listView.setAdapter(adapterHebrewWords);
        				else
        					listView.setAdapter(adapterForeignWords);
        		        // Any typed filter is dropped when the full list comes back.
        		        listView.clearTextFilter();        		        
        		    }            			            			
        			
        		}
        		@Override
        		public void onNothingSelected(AdapterView<?> parent) {            		
        		}
        	});
    	RadioGroup rgFirstLanguage = (RadioGroup) findViewById(R.id.radioGroup1);
	    rgFirstLanguage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only radio1 selects Hebrew mode; any other checked id means foreign.
				languageMode = R.id.radio1 == checkedId;
				// Resets the search text and sets the spinner to position 0, so no filter from the
				// previous language carries over, then shows the full adapter for the new mode.
				editTextSearch.setText("");
				spinnerABC.setSelection(0);
				if (languageMode)
					listView.setAdapter(adapterHebrewWords);
				else
					listView.setAdapter(adapterForeignWords);			    
				listView.clearTextFilter();
			    
			}
		});        	
        // Shown on each creation, after the tables and adapters are built.
        showRandomWord();
        }
    }
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
    	MenuInflater inflater = getMenuInflater();
    	inflater.inflate(R.menu.menu, menu);
    	return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Every item, including unknown ids, is reported as handled by returning true.
		switch (item.getItemId()) {
		case (R.id.mnuTermsSite):
			navigateUrl("http://lexicon.example");
			break;
		case (R.id.mnuSearch):
			// The dialog's input feeds the same ListView text filter as the search box, and empty
			// input clears it.
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("חיפוש מילה");
			final EditText input = new EditText(this);
			alert.setView(input);
			alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String value = input.getText().toString();	            				
				if (value.equals(""))
					listView.clearTextFilter();
				else
					listView.setFilterText(value);
				 }
			});

				alert.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
				  public void onClick(DialogInterface dialog, int whichButton) { }
				});
				alert.show();
			break;
		case (R.id.mnuRandomWord):
			showRandomWord();
			break;
		case (R.id.mnuAcadSite):
			navigateUrl("http://institute.example");
			break;
		case (R.id.mnuFeedback):
			// The feedback and missing-word items send ACTION_SEND mail intents with a fixed
			// recipient and subject; the missing-word one also fills in a body template.
			Intent feedbackIntent = new Intent(android.content.Intent.ACTION_SEND);
			feedbackIntent.setType("text/text");			
			feedbackIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]  {"feedback@mail.example"});
			feedbackIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "משוב לחלופון בגרסת אנדרואיד");
			startActivity(feedbackIntent);
			break;
		case (R.id.mnuMissingWord):
			Intent missingWordIntent = new Intent(android.content.Intent.ACTION_SEND);
			missingWordIntent.setType("text/text");			
			missingWordIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]  {"feedback@mail.example"});
			missingWordIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "משוב למילים חסרות");
			missingWordIntent.putExtra(android.content.Intent.EXTRA_TEXT, "מילה לועזית חסרה\nהצעת חלופה");
			startActivity(missingWordIntent);
			break;
		case (R.id.mnuAbout):
			// Reopens the splash activity; its static flag is already set, so it only waits for an
			// image tap to come back here.
			Intent aboutIntent = new Intent(this, DictionaryWineActivity.class);					
			startActivity(aboutIntent);
			break;
		default:
			break;
		}
		return true;
	}
	
    private void showRandomWord(){
    	AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("מילה אקראית");
		Random rand = new Random();
		// nextInt needs a positive bound, so an empty vocabulary makes this throw; with 50 entries
		// the index is 0 to 49.
		int index = rand.nextInt(vocabulary.size());
		// Shows the entry's Hebrew and foreign forms with nikud, unlike the list keys.
		alert.setMessage(vocabulary.get(index).getHebrew() + " - " + vocabulary.get(index).getEnglish());
		alert.setNegativeButton("סגור",new DialogInterface.OnClickListener() {
			  public void onClick(DialogInterface dialog, int whichButton) { }
			});
			alert.show();
		
    }
 
    
   
	/**
	 * Click handler that carries one entry's three texts; after clearing the search box it opens
	 * DetailActivity with them as extras.
	 */
	private class NavigateButtonClickListener implements View.OnClickListener {
		 
	          	
    	String _english;
    	String _hebrew;
    	String _explanation;
        public NavigateButtonClickListener(String english, String hebrew, String explanation){
           
        	_english = english;
            _hebrew = hebrew;
            _explanation = explanation;
        }
        @Override
        public void onClick(View v) {
        	editTextSearch.setText("");
 		    Intent intent = new Intent(MainActivity.this, DetailActivity.class);
			intent.putExtra("english", _english);
			intent.putExtra("hebrew", _hebrew);			
			intent.putExtra("explanation", _explanation);	
			startActivity(intent);	
        }
    }  
	
	/**
	 * Opens the URL in whatever activity handles ACTION_VIEW for it.
	 */
	private void navigateUrl(final String url){
		Intent i = new Intent(Intent.ACTION_VIEW);
       	i.setData(Uri.parse(url));	
       	startActivity(i);
	}
	
    /**
     * Background task that loads the vocabulary with VocabularyEntry.loadXML and rebuilds both
     * lookup tables and adapters the same way onCreate does. The word arrays here are locals that
     * back only the adapters. Any exception is swallowed, and the result is null in every case.
     */
    private class DownloadFile extends AsyncTask<String, Integer, String> {
		protected String doInBackground(String... sUrl) {
		    try {
		      vocabulary= VocabularyEntry.loadXML(MainActivity.this);
		                    
			        // ***************   Foreign word dictionary   **************//          	
		        String [] wordsToDisplay1 = new String [vocabulary.size()];
			    MainActivity.dictForeign = new Hashtable<String,VocabularyEntry>();
			    for (int i=0;i<vocabulary.size();i++){
			    	wordsToDisplay1[i] =vocabulary.get(i).getEnglishWithoutNikud();
			    	MainActivity.dictForeign.put(wordsToDisplay1[i],vocabulary.get(i));
			    }    	
			    Arrays.sort(wordsToDisplay1);
			    adapterForeignWords = new ArrayAdapter<String>(MainActivity.this,R.layout.rowlayout, R.id.label,wordsToDisplay1);			      			    
				// ***************   Hebrew word dictionary   **************//	
				String [] wordsToDisplay2 = new String [vocabulary.size()];
			    dictHebrew= new Hashtable<String,VocabularyEntry>();
		    	for (int i=0;i<vocabulary.size();i++){
			    	wordsToDisplay2[i] =vocabulary.get(i).getHebrewWithountNikud();
			    	dictHebrew.put(wordsToDisplay2[i],vocabulary.get(i));
			    }
			    Arrays.sort(wordsToDisplay2);
			    adapterHebrewWords = new ArrayAdapter<String>(MainActivity.this,R.layout.rowlayout, R.id.label,wordsToDisplay2);
				listView.setAdapter(adapterForeignWords);
				return null;
		    } catch (Exception e) {}
		    return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows mProgressDialog before the work starts, so the dialog must already have been
			// created.
			mProgressDialog.show();
		}

        protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
			// Only the first reported value is applied as the progress.
			mProgressDialog.setProgress(progress[0]);			
		}       
	}   
}
