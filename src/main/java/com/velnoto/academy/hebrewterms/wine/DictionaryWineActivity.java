/*
 * Splash screen that, on its first creation in the process, loads the vocabulary on a background
 * thread and then opens MainActivity. The static once flag outlives the activity, so later
 * creations, such as from MainActivity's About menu item, only show the splash and open
 * MainActivity when its image is tapped.
 */
package com.velnoto.academy.hebrewterms.wine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class DictionaryWineActivity extends Activity 
{
	private static boolean once = false;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rsplash);                        
        if (!once) {        	        	
    		// Loading runs off the UI thread, and MainActivity is started only after
    		// loadXMLFromAssets returns.
    		Thread tLoader = new Thread(new VocabularyLoader());
            tLoader.start();            
            once = true;
        }
    	else {
    		ImageView image = (ImageView) findViewById(R.id.imageView1);
    		image.setOnClickListener(new View.OnClickListener() {

    			@Override
    			public void onClick(View v) {	
    				Intent intent = new Intent(DictionaryWineActivity.this, MainActivity.class);
    				startActivity(intent);   		
    			}
    		});
    		    		    
    	}        
    }
	public class VocabularyLoader implements Runnable{

		@Override
		public void run() {
			VocabularyEntry.loadXMLFromAssets(DictionaryWineActivity.this);
			Intent intent = new Intent(DictionaryWineActivity.this, MainActivity.class);
			startActivity(intent);   					
		}
		
	}
	
}
