/*
 * A TextView with black text at size 12 that keeps the string it was built with, so getstr can
 * return it later.
 */
package com.landerex;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class t extends TextView {
	private String text = "";
	  public t(Context context,String content) {
	  super(context);
	  setPadding(0, 14, 0, 14);  
	  this.setTextColor(Color.BLACK);
	  this.setText(content);
	  this.setTextSize(12);
	  text = content;
	  }
	  public t(Context context,String content,int padding) {
		  super(context);
		  // The left padding stays 0, while the given value pads the top, right and bottom.
		  setPadding(0, padding, padding, padding);  
		  this.setTextColor(Color.BLACK);
		  this.setText(content);
		  this.setTextSize(12);
		  text = content;
		  }
	  public String getstr(){
		  return text;
	  }
}
