/*
 * Shows a login page in a WebView and turns a call from the page's script into app state plus a
 * switch to MainActivity. The page calls login on the object registered as JS. That call is
 * accepted only while the last started page is on the login or root host. It copies the user id
 * and two URLs into stat, then posts a message so the handler starts MainActivity once and closes
 * this screen. The WebView clients keep pageUrl current, show the loading panel while progress is
 * below 100, and replace failed or 404-titled pages with a bundled error page.
 */
package com.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.landerex.http;
import com.landerex.stat;
import com.landerex.system;
import com.garviria.R;

public class web extends Activity 
{
	private  WebView  webView=null;
	private  LinearLayout lnloading=null;
	private Activity act=this;
	private WebView webloading=null;	
	private  loginUser loginUser=new loginUser();	
	public LinearLayout lnloadingyzm=null;	
	/**
	 * Guards against opening MainActivity twice if login arrives again before this activity has
	 * finished.
	 */
	private int mainOpened=0;
	/**
	 * Marked volatile because onPageStarted writes it on the UI thread, while script-bridge calls
	 * may read it from a different thread.
	 */
	private volatile String pageUrl=null;
	private LinearLayout.LayoutParams lps=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.reg);
        lnloading=(LinearLayout)this.findViewById(R.id.lnloading);        
        webView=(WebView)this.findViewById(R.id.webviewreg);
        WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置 缓存模式
		setting.setDomStorageEnabled(true); // 开启 DOM storage API 功能
		setting.setDefaultTextEncodingName("utf-8");// 设置编码格式
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebChromeClient(new webchromeclient());
		webView.setWebViewClient(new webViewClient());
		// Page script reaches the js methods through the global name JS.
		webView.addJavascriptInterface(new js(), "JS");
		system s=new system();
		s.p("型号:"+Build.MODEL);
		webView.loadUrl(stat.url_login);
    }
	/**
	 * Stores str in a Bundle under the key option; handleMessage acts only when the key msg
	 * carries the value login.
	 */
	public void sendmsg(String option,String str)
	{
		Bundle data=new Bundle();
		data.putString(option, str);			
		Message msg=handler.obtainMessage();
		msg.setData(data);  
		handler.sendMessage(msg);	
	}
	Handler handler=new Handler(){
  		public void handleMessage(Message msg){
  			
  			if(msg.getData().get("msg")!=null && msg.getData().get("msg").toString().equals("login"))
  				{
  					if(mainOpened==0)
  					{
  						mainOpened=1;
  	  					Intent it=new Intent();
  	  					it.setClass(act, MainActivity.class);
  	  					act.startActivity(it);
  	  					act.finish();
  					}
  				}
  			
  		}
  	};
	/**
	 * Compares only host names, ignoring case, so the scheme and path may differ. A null URL, a
	 * URL without a host, or a null stat URL gives no match on that side.
	 */
	private boolean isLoginHost(String url)
	{
		if(url==null)
			return false;
		String host=Uri.parse(url).getHost();
		if(host==null)
			return false;
		String loginHost=stat.url_login==null?null:Uri.parse(stat.url_login).getHost();
		String rootHost=stat.root==null?null:Uri.parse(stat.root).getHost();
		return host.equalsIgnoreCase(loginHost) || host.equalsIgnoreCase(rootHost);
	}
	public class js{					
		public void showmsg(String toast){
			Toast.makeText(act, toast, Toast.LENGTH_LONG).show();
		}
		public void login(String userid,String url_main,String url_personal){
			// Rejects calls made while a page from any other host is loaded, judged by the URL
			// recorded at page start.
			if(!isLoginHost(pageUrl))
				return;
			new system().p(userid);
			new system().p(url_main);
			new system().p(url_personal);
			stat.userid=userid;
			// A value containing http: or https: anywhere is taken as absolute. Anything else gets
			// stat.root prepended, so main.html becomes stat.root followed by main.html.
			if(url_main.indexOf("http:")>-1 || url_main.indexOf("https:")>-1)
				stat.url_main=url_main;	
			else
				stat.url_main=stat.root+url_main;
			if(url_personal.indexOf("http:")>-1 || url_personal.indexOf("https:")>-1)
				stat.url_personal=url_personal;	
			else
				stat.url_personal=stat.root+url_personal;	
			// Hands off to the handler so that starting the next activity runs on the thread that
			// owns the UI.
			sendmsg("msg","login");
		}
		public void exit(){
			act.finish();
		}
	}
	class Task extends AsyncTask<String,Integer,String>  
	{  		 
			  LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			  @Override
			  protected void onPreExecute() 
			  {	
				  lnloading.setVisibility(View.VISIBLE);				  
				  super.onPreExecute();
			  }	    		  
			  @Override
			  protected void onPostExecute(String result) 
			  {	
				 
				  lnloading.setVisibility(View.GONE);
				  super.onPostExecute(result);
			  }
			  @Override
			  protected String doInBackground(String... params) 
			  {
				  new http();
				  return "";
			  }
	}
	class webViewClient extends WebViewClient
	{
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			pageUrl=url;
			super.onPageStarted(view, url, favicon);
		}
		@Override
		public void onReceivedError (WebView view, int errorCode, String description, String failingUrl)
		{
			super.onReceivedError(view, errorCode, description, failingUrl);
			system s=new system();
			s.p("错误码:"+errorCode);
			// Any load error replaces what is shown with the bundled error page.
			webView.loadUrl("file:///android_asset/error.html");
		}
		public boolean shouldOverrideUrlLoading(WebView view, String url) 
    	{			 
    	    	// Returning false keeps every navigation inside this WebView.
    	    	return false;
    	}
	}
	class webchromeclient extends WebChromeClient
	{
		public void onProgressChanged (WebView view, int newProgress)
		{
			// At 100 the load is complete; a title containing 404 is then treated as a missing
			// page, whatever status the server sent.
			if(newProgress>=100)
			{
				String tmp = view.getTitle();
				if(tmp!=null && tmp.indexOf("404")>-1)	      
				{
					webView.loadUrl("file:///android_asset/error.html");
				}
				lnloading.setVisibility(View.GONE);				
			}
			else
				lnloading.setVisibility(View.VISIBLE);
		
		}
	}
}
