/*
 * Bundles independent Android helpers for logging, toasts, screen size, MD5 hex digests, a storage
 * path and the version name. getScreenWidth also writes the display height to stat.height.
 */
package com.landerex;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import file.fileUtils;

import java.io.File;
import java.security.MessageDigest;

public class system {
	private Activity act = null;
	
	public system(){
		
	}
	
	public void p(String s){

		Log.d("test2", s + "");

	}
	/**
	 * Callers reading stat.height must call this first.
	 */
	public int getScreenWidth(Activity activity){
		act = activity;
		DisplayMetrics dm = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(dm);
		stat.height = dm.heightPixels;
		return dm.widthPixels;
	}
	public void showmsg(Context ctx,String msg){
		Toast.makeText(ctx,msg,
				Toast.LENGTH_LONG).show();
	}
	/**
	 * Yields 32 lowercase hex digits, or an empty string on failure; the text is encoded with the
	 * platform default charset.
	 */
	public String Md5(String plainText){
		 String r="";
		  try { 
		   MessageDigest md = MessageDigest.getInstance("MD5"); 
		   md.update(plainText.getBytes()); 
		   byte b[] = md.digest();
		   int i; 
		   StringBuffer buf = new StringBuffer(""); 
		   for (int offset = 0; offset < b.length; offset++) { 
		    i = b[offset]; 
		    // Bytes are signed, so -1 becomes 255 and prints "ff"; values under 16 get a leading
		    // zero, so 10 prints "0a".
		    if(i<0) 
		     i+= 256; 
		    if(i<16) 
		     buf.append("0"); 
		    buf.append(Integer.toHexString(i)); 
		   } 
		    r= buf.toString();
		  } catch (Exception e) {
			  e.printStackTrace();
		  }
		  return r;
		 }
	public String getfilepath(Activity act){
		String s = "";
		// Mounted external storage gets a "shuiwu" directory, created if absent; otherwise the
		// app's internal files directory is used.
		if(Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
		{
			String sdpath= new fileUtils().getSDPATH();
			  s =sdpath+ "shuiwu";

			File file = new File(s);
			if (!file.exists()) {
				file.mkdir();
			}

		}
		else
		{
			s = act.getFilesDir()+"";
		}
		return s;
	}
	
	
	public String getVersion(Activity act)
	{
		
		String versionName="";
		try
		{
		  PackageInfo packageInfo= act.getPackageManager().getPackageInfo(act.getPackageName(), 0);
			versionName= packageInfo.versionName;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		// Empty if the package lookup failed.
		return versionName;
	}
		
	

}
