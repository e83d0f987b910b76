/*
 * A LinearLayout styled as a button: white centred text on a drawable background, with an icon to
 * the right in the first constructor only. A touch listener swaps the background to a pressed
 * drawable on ACTION_DOWN and back on ACTION_UP or ACTION_CANCEL. The inner views are made
 * non-focusable and non-clickable so that focus and clicks go to this outer layout.
 */
package com.landerex;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garviria.R;

public class newbutton extends LinearLayout {
	Context thisContext=null;
	/**
	 * Alias of this, used by the inner listener to reach the outer layout.
	 */
	LinearLayout lnme=this;
	private TextView tvadd;
	public newbutton(Context context, String buttonText) {
		super(context);	
		thisContext=context;
		LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT, 1);
		lps.setMargins(0, 4, 0, 4);
	    
		LinearLayout lnin=new LinearLayout(context);

		LinearLayout.LayoutParams lps1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT, 1);
		// Both children are FILL_PARENT. The width they overflow by is taken back in proportion to
		// weight, so the text (weight 1) gets about 9/10 of the width and the icon (weight 9)
		// about 1/10.
		LinearLayout.LayoutParams lps9 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT, 9);
		// The icon is fixed at 20x20 pixels inside its centred holder.
		LinearLayout.LayoutParams lpsiv = new LinearLayout.LayoutParams(20,20, 1);
		lnme.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonbg));
		tvadd=new TextView(context);
		tvadd.setTextSize(20);
		tvadd.setTextColor(Color.WHITE);
		tvadd.setGravity(Gravity.CENTER);
        tvadd.setText(buttonText);
		
        ImageView iv=new ImageView(context);
        iv.setImageResource(R.drawable.action);
        LinearLayout lniv=new LinearLayout(thisContext);
        lniv.setGravity(Gravity.CENTER);
        lniv.addView(iv, lpsiv);
		lnin.addView(tvadd,lps1);
		lnin.addView(lniv,lps9);
		addView(lnin,lps);	
		lnin.setFocusable(false);
		lnin.setClickable(false);
		tvadd.setFocusable(false);
		tvadd.setClickable(false);
		super.setFocusable(true);	
		super.setClickable(true);
		
		setOnTouchListener(new myfocus());//转底色
	}

	/**
	 * Text-only variant. It has smaller 16sp text and 10px vertical padding, and the style
	 * argument is not read.
	 */
	public newbutton(Context context, String buttonText,int style) {
		super(context);	
		
		thisContext=context;
		LinearLayout lnin=new LinearLayout(context);
		LinearLayout.LayoutParams lps1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT, 1);
		lnme.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonbg));
		tvadd=new TextView(context);
		tvadd.setPadding(0, 10, 0, 10);
		tvadd.setTextSize(16);
		tvadd.setTextColor(Color.WHITE);
		tvadd.setGravity(Gravity.CENTER);
        tvadd.setText(buttonText);
		lnin.addView(tvadd,lps1);
		addView(lnin,lps1);
		lnin.setFocusable(false);
		lnin.setClickable(false);
		tvadd.setFocusable(false);
		tvadd.setClickable(false);
		super.setFocusable(true);	
		super.setClickable(true);
		setOnTouchListener(new myfocus());
	}	
	
	public void setText(String textvalue){
		tvadd.setText(textvalue);
	 }
	
	class myfocus implements OnTouchListener{

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			 switch (event.getAction()){
			  case MotionEvent.ACTION_UP:
				  lnme.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonbg));
			  break;
			  case MotionEvent.ACTION_DOWN:
				  lnme.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonoverbg));
			  break;
			  case MotionEvent.ACTION_CANCEL:
				  lnme.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonbg));
			  break;
			 }
			// Returning false leaves the event unconsumed, so click listeners on this view still
			// fire.
			return false;
		}
		
	}
}
