/*
 * Holds one vocabulary record of an id, several text forms and an explanation. It also keeps a
 * shared static list of records, sorts record arrays by a chosen text field, and fills the list by
 * pull-parsing an XML document from either a compiled resource or an asset file. Both loaders walk
 * parser events in order: a word start tag creates a record, a field start tag picks which setter
 * the next text event feeds, and the word end tag appends the record. Each load replaces the
 * static list, and parse errors are printed and swallowed rather than thrown.
 */
package com.velnoto.academy.hebrewterms.wine;

import android.app.Activity;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Only instance fields are serialized, so the static vocabulary list is not part of a serialized
 * record.
 */
public class VocabularyEntry implements Serializable {
	
	private int id;
	private String hebrew;
	private String hebrewWithoutNikud;
	private String english;
	private String englishWithoutNikud;
	private String latin;
	private String explanation;
	/**
	 * Shared list last written by loadXML or loadXMLFromAssets; it is null until one of them runs,
	 * and loadXML can also leave it null when parsing fails before its list is created.
	 */
	public static ArrayList<VocabularyEntry> vocabulary;
	public enum CompareByTypes { Hebrew, English, Latin };
	
	/**
	 * Text fields other than latin start as empty strings and id starts at 0, and records keep
	 * these values for any element the XML does not supply.
	 */
	public VocabularyEntry(){
		english = "";
		englishWithoutNikud = "";
		hebrew = "";
		hebrewWithoutNikud = "";
		explanation = "";
	}
	
	public int getId(){
		return id;
	}
	public void setId(int _id){
		id = _id;
	}
	
	public String getHebrew(){
		return hebrew;
	}
	public void setHebrew(String _hebrew){
		hebrew = _hebrew;
	}
	
	public String getHebrewWithountNikud(){
		return hebrewWithoutNikud;
	}
	public void setHebrewWithoutNikud(String _hebrewWithoutNikud){
		hebrewWithoutNikud = _hebrewWithoutNikud;
	}
	
	public String getEnglish(){
		return english;
	}
	public void setEnglish(String _english){
		english = _english;
	}
	
	public String getEnglishWithoutNikud(){
		return englishWithoutNikud;
	}
	public void setEnglishWithoutNikud(String _englishWithoutNikud){
		englishWithoutNikud = _englishWithoutNikud;
	}
	
	public String getExplanation(){
		return explanation;
	}
	public void setExplanation(String _explanation){
		explanation = _explanation;
	}
	
	/**
	 * id is left at 0 here; callers set it with setId.
	 */
	public VocabularyEntry(String eng, String engWN, String heb, String hebWN, String lat, String exp){
		english = eng;
		englishWithoutNikud = engWN;
		hebrew = heb;
		hebrewWithoutNikud = hebWN;
		latin = lat;
		explanation = exp;
	}
	
	/**
	 * Picks a comparator from type, falling back to Latin for any value that is not English or
	 * Hebrew, including null, then sorts arr in place. Comparison is String.compareTo on UTF-16
	 * code units, not locale-aware, so "Zin" sorts before "apple" because 'Z' is 90 and 'a' is 97.
	 */
	public static void Sort(VocabularyEntry[] arr, CompareByTypes type){
		// The comparators are inner classes and need an enclosing instance; this throwaway record
		// serves only that purpose.
		VocabularyEntry v = new VocabularyEntry();
		
		Comparator<VocabularyEntry> c; 
		if (type == CompareByTypes.English){
			c = v.new CompareByEnglish();
		}
		else if (type == CompareByTypes.Hebrew){
			c = v.new CompareByHebrew();
		}
		else{
			c = v.new CompareByLatin();
		}
		
		// Arrays.sort on objects is stable, so entries with equal keys keep their previous
		// relative order.
		Arrays.sort(arr, c);
	}
	
	/**
	 * Orders by englishWithoutNikud, not by english.
	 */
	public class CompareByEnglish implements Comparator<VocabularyEntry>{
		@Override
		public int compare(VocabularyEntry lhs, VocabularyEntry rhs) {
			return lhs.englishWithoutNikud.compareTo(rhs.englishWithoutNikud);
		}
	}
	
	/**
	 * Orders by hebrewWithoutNikud, not by hebrew.
	 */
	public class CompareByHebrew implements Comparator<VocabularyEntry>{
		@Override
		public int compare(VocabularyEntry lhs, VocabularyEntry rhs) {
			return lhs.hebrewWithoutNikud.compareTo(rhs.hebrewWithoutNikud);
		}
	}
	
	public class CompareByLatin implements Comparator<VocabularyEntry>{
		@Override
		public int compare(VocabularyEntry lhs, VocabularyEntry rhs) {
			return lhs.latin.compareTo(rhs.latin);
		}
	}
	
	/**
	 * Reads the word_storage compiled XML resource, stores the resulting list in vocabulary and
	 * returns it. If an exception occurs after the list is created, the records appended so far
	 * are kept and returned; if it occurs earlier, both the result and vocabulary are null.
	 */
	public static ArrayList<VocabularyEntry> loadXML(Activity act) {
    	Resources r = act.getResources();
		XmlResourceParser parser = null;
		VocabularyEntry word = null;
		int field=0;
		
		ArrayList<VocabularyEntry> wordList = null;
		try{
        	parser = r.getXml(R.xml.word_storage);
        	int eventType = parser.getEventType();
        	wordList = new ArrayList<VocabularyEntry>();
        	
            while (eventType != XmlResourceParser.END_DOCUMENT){
            	if (eventType == XmlResourceParser.START_TAG){
            		if (parser.getName().equals("word")){
            			word = new VocabularyEntry();
            			// A word element without an id attribute gets -1.
            			word.setId(parser.getAttributeIntValue(null, "id", -1));
            		}
            		else if (parser.getName().equals("hebrew")){
            			// field records the last field tag opened, and the next text event is
            			// written to that field.
            			field=1;
            		}
            		else if (parser.getName().equals("hebrewWithoutNikud")){
            			field=2;
            		}
            		else if (parser.getName().equals("explanation")){
            			field=3;
            		}
            		else if (parser.getName().equals("english")){
            			field=4;
            		}
            		else if (parser.getName().equals("englishWithoutNikud")){
            			field=5;
            		}
            	}
            	// This check runs separately from the START_TAG branch, so a record is added only
            	// when its closing word tag is reached.
            	if ((eventType == XmlResourceParser.END_TAG) && (parser.getName().equals("word")))
            	{
            		wordList.add(word);
            	}
            	if (eventType == XmlResourceParser.TEXT)
            	{
            		switch (field){
            			case 1:
            				word.setHebrew(parser.getText());
            				break;
            			case 2:
            				word.setHebrewWithoutNikud(parser.getText());
            				break;
            			case 3:
            				word.setExplanation(parser.getText());
            				break;
            			case 4:
            				word.setEnglish(parser.getText());
            				break;
            			case 5:
            				word.setEnglishWithoutNikud(parser.getText());
            				break;
            		}
            	}
				eventType = parser.next();
           }
            // Reached only when the whole document parsed without an exception.
            parser.close();
		}
		catch (Exception e){
			 System.out.println(e.getMessage());
		}
		
		vocabulary = wordList;
		return wordList;
	}

    /**
     * Returns word with every occurrence of each listed substring deleted, applying the
     * replacements in the listed order; a null word throws NullPointerException. Some entries are
     * two characters long and are removed only where both characters appear together.
     */
    public static String removeNikud (String word){
    	String res = word;
    	res = res.replace("¿","");
    	res = res.replace("¡","");
    	res = res.replace("¬","");
    	res = res.replace("√","");
    	res = res.replace("ƒ","");
    	res = res.replace("≈","");
    	res = res.replace("∆","");
    	res = res.replace("«","");
    	res = res.replace("»","");
    	res = res.replace("…Ã","");
    	res = res.replace("…À","");
    	res = res.replace("“","");
    	res = res.replace("—","");
    	res = res.replace("… ","");
    	return res;
    }
    
	/**
	 * Parses word_storage.xml from the app assets with a non-validating pull parser and fills
	 * vocabulary directly, returning nothing. vocabulary is replaced only once the parser and
	 * stream are ready, so a failure opening the asset leaves the previous list in place, while a
	 * failure mid-parse leaves the records appended so far.
	 */
	public static void loadXMLFromAssets(Activity act) {
		InputStreamReader reader = null;
		XmlPullParser myxml;
		VocabularyEntry word = null;
		int field=0;
		
		try{
        	XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        	factory.setValidating(false);
        	myxml = factory.newPullParser();
			AssetManager assetManager = act.getApplicationContext().getAssets();
            InputStream ins = assetManager.open("word_storage.xml");
            // The reader decodes the asset with the platform default charset.
            reader = new InputStreamReader(ins);
            myxml.setInput(reader);
            int eventType = myxml.getEventType();
       	
            vocabulary = new ArrayList<VocabularyEntry>();
            
            while (eventType != XmlPullParser.END_DOCUMENT){
            	if(eventType == XmlPullParser.START_DOCUMENT) {
            		// nothing to do at the start of the document
            	}
            	else if(eventType == XmlPullParser.START_TAG) {
            		if (myxml.getName().equals("word")){
            			word = new VocabularyEntry();
            			// Takes the id from the first attribute, so id must be the first attribute
            			// on word and a decimal integer; otherwise the thrown exception ends
            			// loading through the catch below.
            			word.setId(Integer.parseInt(myxml.getAttributeValue(0)));
            		}
            		else if (myxml.getName().equals("hebrew")){
            			field=1;
            		}
            		else if (myxml.getName().equals("hebrewWithoutNikud")){
            			field=2;
            		}
            		else if (myxml.getName().equals("explanation")){
            			field=3;
            		}
            		else if (myxml.getName().equals("english")){
            			field=4;
            		}
            		else if (myxml.getName().equals("englishWithoutNikud")){
            			field=5;
            		}
            	}
            	else if(eventType == XmlPullParser.END_TAG) {
            		// Clearing field on every end tag stops text after a closing field tag, such
            		// as whitespace before the next element, from overwriting the field just read.
            		field=0;
            		if ((myxml.getName().equals("word")))
                	{
            			vocabulary.add(word);
                	}
            	}
            	else if(eventType == XmlPullParser.TEXT) {
            		switch (field){
            			case 1:
            				word.setHebrew(myxml.getText());
            				break;
            			case 2:
            				word.setHebrewWithoutNikud(myxml.getText());
            				break;
            			case 3:
            				word.setExplanation(myxml.getText());
            				break;
            			case 4:
            				word.setEnglish(myxml.getText());
            				break;
            			case 5:
            				word.setEnglishWithoutNikud(myxml.getText());
            				break;
            		}
            	}
				eventType = myxml.next();
           }
		}
		catch (Exception e){
			 System.out.println(e.getMessage());
		}
		
		// The reader is closed whether parsing succeeded or failed, and errors from closing are
		// ignored.
		if (reader != null){
			try{
				reader.close();
			}
			catch (Exception ex){};
		}
	}
}
