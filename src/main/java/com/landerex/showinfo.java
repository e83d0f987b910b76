/*
 * Checks for a newer app version when the view is built and offers the update in a dialog. A
 * background thread fetches version JSON through http.gethttpinfo and passes the version string to
 * the Handler, which runs on the thread that built the view. If the trimmed installed version and
 * fetched version differ, and neither is empty, the dialog is shown and may is set. Choosing
 * update opens the APK URL with ACTION_VIEW.
 */
package com.landerex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garviria.R;

import org.json.JSONObject;

public class showinfo extends LinearLayout {
	private LinearLayout ln=this;
	public String savelog="0";
	private String oldVersion="";
	private AlertDialog ad=null;
	public boolean may=false;
	private String updateinfo="";
	private String newVersion="";
    /**
     * Created during field initialisation, so it binds to the constructing thread's Looper; the
     * view must be built on a thread that has one, such as the UI thread.
     */
    Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.getData().get("VersionName")!=null){
				newVersion=msg.getData().get("VersionName").toString();
				new system().p("使用版本:"+oldVersion);
				new system().p("最新版本:"+newVersion);
				if (oldVersion.length()>0 && newVersion.length()>0 && !oldVersion.trim().equals(newVersion.trim())){
					update();
					may=true;
				}
			}
		}
    };
    Runnable getversion=new Runnable(){
		public void run() {
			String url = stat.root+"/m2/getversion.asp";
			new system().p(url);
			try {
				String tmp=new http().gethttpinfo(url);
				JSONObject  jsonObject = new JSONObject(tmp);
				String version=jsonObject.getString("version");
				updateinfo=jsonObject.getString("info");
				// Any failure in fetching or parsing is swallowed, so no message is sent and no
				// dialog appears.
				sendmsg("VersionName",version);
				
			} catch (Exception e) {
				
			}
		}
    };
	private Context ctx;
	public showinfo(Context context) {
		super(context);
		ctx=context;
		 setGravity(Gravity.CENTER);
		
		// The context must be an Activity because of this cast.
		oldVersion=new system().getVersion((Activity)context);
		
     	Thread r=new Thread(getversion);
  		r.start();
	}
	public void sendmsg(String option,String str){
		Bundle data=new Bundle();
		data.putString(option,str);
		Message msg=handler.obtainMessage();
		msg.setData(data);
		handler.sendMessage(msg);
	}
	

	public void update(){
		
		// The dialog width is 9/10 of stat.width; with the default 400 that is 360px.
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(stat.width*9/10,LayoutParams.WRAP_CONTENT, 1);
	    
		
		
		
		//插入布局
		View view = View.inflate(ctx, R.layout.update,null);// 获得View
		
		ad=new AlertDialog.Builder(ctx).show();
        ad.setContentView(view,lp2);

        TextView  tv2=(TextView)view.findViewById(R.id.textView2);
        TextView  tv3=(TextView)view.findViewById(R.id.textView3);
        TextView  tv4=(TextView)view.findViewById(R.id.textView4);
		
        tv2.setText(updateinfo);
    	tv4.setOnClickListener(new onclickupdate());
    	tv3.setOnClickListener(new onclickcancel());
		
	}
	
	class onclickcancel implements OnClickListener{

		@Override
		public void onClick(View v) {
			v.setBackgroundColor(0xfff76f39);
			ad.dismiss();
		}
		
	}
	
	class onclickupdate implements OnClickListener{

		@Override
		public void onClick(View v) {
			v.setBackgroundColor(0xfff76f39);
			Uri uri=Uri.parse(stat.root+"/m/"+stat.apkname);
	        Intent intent=new Intent(Intent.ACTION_VIEW,uri);
	        ctx.startActivity(intent);
	        ad.dismiss();
		}
		
	}
	
	
}
