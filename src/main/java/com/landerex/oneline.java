/*
 * A white, clickable list row that shows an optional image, left-aligned text and an optional
 * divider line below. Each constructor stores its extra argument (share mode, activity or URL) and
 * then calls init to build the views. The touch listener turns the row light grey while pressed
 * and white again on release or cancel.
 */
package com.landerex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class oneline extends LinearLayout {
	private LinearLayout thisln=this;
	private Activity act=null;
	private Context ctx=null;
	private String urlString="";
	private int shareMode=0;
	public oneline(Context context,int resId,String t,boolean addline,int share) {
		super(context);
		ctx=context;
		shareMode=share;
		init(resId,t,addline);
	}	
	public oneline(Context context,int resId,String t,boolean addline,Activity starActivity) {
		super(context);
		act=starActivity;
		ctx=context;
		init(resId,t,addline);
	}
	public oneline(Context context,int resId,String t,boolean addline,String url) {
		super(context);
		urlString=url;
		ctx=context;

		init(resId,t,addline);
	}	
	public oneline(Context context,String t,boolean addline) {
		super(context);
        ctx=context;
		// A resId of 0 means no image is set, but the empty ImageView still takes its share of the
		// row.
		init(0,t,addline);
	}
	public void init(int resId,String t,boolean addline) {
		this.setOrientation(VERTICAL);
		LinearLayout lntop=new LinearLayout(ctx);
		// Paired with lps7 (weight 8), both FILL_PARENT. The overflow is taken back by weight, so
		// the text gets about 8/10 of the row and the image about 2/10, before margins.
		LinearLayout.LayoutParams lps3 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT, 2);
		LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams lpsbottom = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		// The divider is inset 20px on each side.
		lpsbottom.setMargins(20, 0, 20, 0);
		LinearLayout.LayoutParams lps7 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT, 8);
		lps3.setMargins(0, 20, 0, 20);
		lps7.setMargins(0, 20, 0, 20);
		TextView tv=new TextView(ctx);
		ImageView iv=new ImageView(ctx);
		
		thisln.setBackgroundColor(Color.WHITE);

		if(resId!=0){
			iv.setImageResource(resId);
		}
        tv.setText(t);
		tv.setTextSize(20);
		tv.setTextColor(Color.BLACK);
		tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		tv.setFocusable(false);
		tv.setClickable(false);
		
		iv.setFocusable(false);
		iv.setClickable(false);
		
		super.setClickable(true);	
		super.setFocusable(true);	
		lntop.addView(iv,lps7);
		lntop.addView(tv,lps3);
		
		addView(lntop,lps);
		if(addline==true)
		    addView(new line(ctx),lpsbottom);
		setOnTouchListener(new myfocus());//转底色
		setOnClickListener(new click());	
	}
	
	class click implements OnClickListener{

		@Override
		public void onClick(View v) {
			if(shareMode==1){
			}else{
				if(urlString.length()>0){
					
				}
			}
		}
		
	}
	
	class myfocus implements OnTouchListener{

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			 switch (event.getAction()){
			  case MotionEvent.ACTION_UP:
				  thisln.setBackgroundColor(Color.WHITE);
			  break;
			  case MotionEvent.ACTION_DOWN:
				  thisln.setBackgroundColor(0xffeeeeee);
			  break;
			  case MotionEvent.ACTION_CANCEL:
				  thisln.setBackgroundColor(Color.WHITE);
			  break;
			 }
			// Returns false so the row's click listener still runs after the background change.
			return false;
		}
		
	}

}
