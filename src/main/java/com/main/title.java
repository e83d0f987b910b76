/*
 * Builds a title bar as a RelativeLayout whose children are sized from stat.width. It holds a left
 * text label with an icon beside it, a search field or title text sharing the center spot, a
 * message icon on the right, and a back icon on the left that starts hidden. Callers switch the
 * center between search field and title with setText, showSearch and showTitle. They switch the
 * left side between the label pair and the back icon with setback and setlocation. Touch listeners
 * on the icons give pressed feedback by painting a translucent white background until release or
 * cancel.
 */
package com.main;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landerex.stat;
import com.garviria.R;

public class title extends RelativeLayout{
	private TextView tv=null;
	private Context ctx=null;
	public ImageView ivbak=null;		
	public ImageView ivjiao=null;	
	public TextView tvleft=null;
	public EditText et=null;
	public ImageView ivshare=null;	
	public ImageView ivme=null;
	public title(Context context,String t) {
		super(context);
		// Making the bar itself focusable in touch mode lets it hold focus ahead of its EditText
		// child.
		this.setFocusable(true)	;
		this.setFocusableInTouchMode(true);		
		ctx=context;
		tvleft=new TextView(ctx);
		tvleft.setText("长春");
		tvleft.setTextSize(20);
		tvleft.setTextColor(Color.WHITE);
		tv=new TextView(context);		
		tv.setTextSize(20);
		tv.setTextColor(Color.WHITE);
		ivjiao=new ImageView(ctx);
		ivjiao.setImageDrawable(this.getResources().getDrawable(R.drawable.jiao));			
		ivbak=new ImageView(ctx);
		ivbak.setVisibility(View.GONE);
		ivbak.setPadding(10, 10, 10, 10);
		ivbak.setImageDrawable(this.getResources().getDrawable(R.drawable.back));		
		ivbak.setContentDescription("返回");
		ivshare=new ImageView(ctx);
		ivshare.setPadding(10, 10, 10, 10);
		ivshare.setImageResource(android.R.drawable.ic_menu_share);
		ivme=new ImageView(ctx);
		ivme.setPadding(10, 10, 10, 10);
		ivme.setImageResource(R.drawable.message);
		ivme.setContentDescription("消息");
		// The search field is half of stat.width wide and centered both ways; with stat.width at
		// 720 it is 360 wide.
		RelativeLayout.LayoutParams rlpet=new RelativeLayout.LayoutParams(stat.width/2,LayoutParams.WRAP_CONTENT);
		rlpet.setMargins(0, 6, 0, 6);
		rlpet.addRule(RelativeLayout.CENTER_VERTICAL);
		rlpet.addRule(RelativeLayout.CENTER_HORIZONTAL);		
		et=new EditText(ctx);		
		et.setGravity(Gravity.CENTER_VERTICAL);		
		et.setHint("医院、医生");
		et.setTextSize(16);
		et.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.querybg));	
		et.setCompoundDrawablesWithIntrinsicBounds(this.getResources().getDrawable(R.drawable.query),null, null, null);
		addView(et,rlpet);
		// tv uses the same centering rules as et, and the show methods keep exactly one of the two
		// visible.
		RelativeLayout.LayoutParams rlp=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tv.setText(t);
		tv.setVisibility(View.GONE);
		addView(tv,rlp);
		RelativeLayout.LayoutParams rlpright2=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
		rlpright2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlpright2.addRule(RelativeLayout.CENTER_VERTICAL);
		rlpright2.setMargins(stat.width/20, 0, 0, 0);
		// The label slot is a sixth of stat.width wide, inset by a fortieth; at 720 that is 120
		// wide starting 18 in from the left.
		RelativeLayout.LayoutParams rlp0=new RelativeLayout.LayoutParams(stat.width/6,LayoutParams.WRAP_CONTENT);
		rlp0.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp0.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlp0.setMargins(stat.width/40, 0, 0, 0);
		addView(tvleft,rlp0);		
		// The icon is a tenth of stat.width wide with a left margin of an eighth, so at 720 it
		// spans from 90 to 162.
		RelativeLayout.LayoutParams rlp1=new RelativeLayout.LayoutParams(stat.width/10,LayoutParams.WRAP_CONTENT);
		rlp1.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlp1.setMargins(stat.width/8, 20, 10, 20);
		addView(ivjiao,rlp1);				
		// ivme and ivbak are each a tenth of stat.width wide and full height. ivbak shares the
		// left edge with the label pair, and setback and setlocation never show both at once.
		RelativeLayout.LayoutParams rlp2=new RelativeLayout.LayoutParams(stat.width/10,LayoutParams.MATCH_PARENT);
		rlp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp2.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp2.setMargins(0, 0,0, 0);	
		addView(ivme,rlp2);		
		RelativeLayout.LayoutParams rlp3=new RelativeLayout.LayoutParams(stat.width/10,LayoutParams.MATCH_PARENT);
		rlp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlp3.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp3.setMargins(0, 0, 0, 0);
		addView(ivbak,rlp3);
		ivjiao.setFocusable(true);
		ivjiao.setClickable(true);
		ivjiao.setOnTouchListener(new myfocus());		
		ivme.setFocusable(true);
		ivme.setClickable(true);
		ivme.setOnTouchListener(new myfocus());
		ivbak.setFocusable(true);
		ivbak.setClickable(true);
		ivbak.setOnTouchListener(new myfocus());
		ivshare.setFocusable(true);
		ivshare.setClickable(true);
	}
	class textClick implements View.OnClickListener{
		@Override
		public void onClick(View arg0) {
			et.setFocusable(true);
		}		
	}
	class myfocus implements View.OnTouchListener {
		@Override 
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			   case MotionEvent.ACTION_DOWN: //按下
				   // The 0xDD alpha over white gives the pressed look. Both ACTION_UP and
				   // ACTION_CANCEL clear it, so an aborted press does not leave it stuck.
				   v.setBackgroundColor(0xDDFFFFFF);
			      break;
			   case MotionEvent.ACTION_MOVE: //移动		     
			      break;
			   case MotionEvent.ACTION_UP:    //释放		     
				   v.setBackgroundDrawable(null);
			      break;       
			   case MotionEvent.ACTION_CANCEL: //取消
				   v.setBackgroundDrawable(null);
			   break;
			 }
			// Returning false leaves the touch unconsumed, so the view's normal click handling
			// still runs.
			return false;
		}		
	}
	public void showSearch(){
		et.setVisibility(View.VISIBLE);
		tv.setVisibility(View.GONE);
	}
	public void showTitle(){
		et.setVisibility(View.GONE);
		tv.setVisibility(View.VISIBLE);
	}
	public void setback(){		
		ivbak.setVisibility(View.VISIBLE);
		tvleft.setVisibility(View.GONE);
		ivjiao.setVisibility(View.GONE);
	}
	public void setlocation(){	
		ivbak.setVisibility(View.GONE);
		tvleft.setVisibility(View.VISIBLE);
		ivjiao.setVisibility(View.VISIBLE);
	}
	public void setbusy(){				
	}
	public void setnormal(){						
	}	
	/**
	 * Only an exact match with this literal shows the search field; every other title shows the
	 * text view instead.
	 */
	public void setText(String t){
		tv.setText(t);
		if(t.equals("首页"))
			showSearch();
		else 
			showTitle();
	}
}
