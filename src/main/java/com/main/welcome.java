/*
 * Shows a splash layout for 1.5 seconds, then opens MainActivity if the stored start option is
 * exactly true, or newwelcome otherwise, and finishes itself. The context-taking database
 * constructor must run before the no-argument one so that getValue has a context.
 */
package com.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.Window;

import com.landerex.database;
import com.garviria.R;

public class welcome extends Activity {
	private Activity act=this;
	private String start="false";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        new database(act);
		// Read once at creation; an unset option returns an empty string, which leads to
		// newwelcome.
		start=new database().getValue("start");		
        setContentView(R.layout.welcome);

        Handler handler = new Handler();
        handler.postDelayed(runnable, 1500);
    } 
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
        	Intent intent=new Intent();
        	if(start.equals("true"))
    		    intent.setClass(act, MainActivity.class);
        	else
        	    intent.setClass(act, newwelcome.class);
            act.startActivity(intent);
	        act.finish();
        }
    };
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }	
}
