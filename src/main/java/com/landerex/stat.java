/*
 * Global static settings: screen size, server root, login details, package and APK names, and URLs
 * built from root. The URLs built from root are fixed when the class is first loaded, so changing
 * root later does not change them. Constructing stat with an Activity context fills in width,
 * packageName and apkname.
 */
package com.landerex;

import android.app.Activity;
import android.content.Context;

public class stat {
	public static int    width=400;
	public static int    height=400;
	public static String root="http://server.example:8081";
	public static String loginid="";
	public static String apkname="";
	public static String userid="";
	public static String packageName="";
	public static String homeUrl="";
	public static String personalUrl="";
	public static String fileID="";
	public static boolean isCamera=false;
	public static String uploadFileName="";
	public static String cameraFile="";
	public static String file_ID="";
	
	
	
	public static String logUrl=root+"/m/s/log.html";
	public static String answerUrl=root+"/m/s/qanswer.html";
	public static String url_login=root+"/m2/login.html";
	public static String url_main="";
	public static String url_personal="";
	
	public stat(Context context){
		width=new system().getScreenWidth((Activity)context);
		packageName=context.getPackageName();
		// Drops the first four characters of the package name, so "com.foo" gives "foo.apk". The
		// package name must be at least four characters long.
		apkname=packageName.substring(4)+".apk";
	}
	
	

	
}
