/*
 * Sends HTTP requests with the Apache HttpClient and returns each response body as one string,
 * with its lines joined and no line breaks. It also has small helpers: a number built from a
 * string's first UTF-8 bytes, a random five-character code, and integer and date format checks.
 * One request signs its form with values held in stat, so stat.loginid and stat.userid must be set
 * before it is called. Each request makes its own client, and errors are caught and printed rather
 * than thrown.
 */
package com.landerex;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class http {
	private int xh=0;
	List <NameValuePair> nvpsref = new ArrayList <NameValuePair>();
	 /**
	  * POSTs the raw body to strUrl and returns the response text. Any failure, including a
	  * timeout, returns an empty string.
	  */
	 public String post(String strUrl,String body) { 
		
		  StringBuilder  sb = new StringBuilder();
	    try {  
	    	
	    	HttpPost httppost = new  HttpPost(strUrl);
	        httppost.setEntity(new StringEntity(body,"UTF-8"));
	        HttpClient httpclient = new DefaultHttpClient();
	    
	        HttpParams param = httpclient.getParams();
	        // Both the connect timeout and the read timeout are 20000 ms, which is 20 seconds.
	        HttpConnectionParams.setConnectionTimeout(param, 20000);
	        HttpConnectionParams.setSoTimeout(param, 20000);
	        HttpResponse httpresponse = httpclient.execute(httppost);
	         
	        HttpEntity httpentity = httpresponse.getEntity();
	        InputStream inputstream = httpentity.getContent();
	        // No charset is given, so the response is decoded with the platform default charset.
	        BufferedReader bufferedReader =new BufferedReader(new InputStreamReader(inputstream));
	        String line = null;
	        
	        while ((line = bufferedReader.readLine()) != null)
	        {
	             sb.append(line);
                
	        }
	        httpclient.getConnectionManager().shutdown();
	        
        } catch (Exception e) {
        	e.printStackTrace();
        	return "";
        }     
        return sb.toString();
	    }
	 
	 /**
	  * Builds an integer from the first three percent-escaped bytes of the UTF-8 encoded input.
	  * For an encoding "%E4%B8%AD" the values are a=228, b=184 and c=173, giving
	  * 228*65536+184*256+173 = 14989485. The input must yield at least three such escapes, each
	  * followed only by its two hex digits.
	  */
	 public int getBa(String sf){
		 int ddd=0;
			try {
				   // Element 0 holds any text before the first '%', so the escaped bytes start at
				   // index 1.
				   String[] h= URLEncoder.encode(sf,"utf-8").split("%");
				   int a=Integer.parseInt(h[1],16);
				   int b=Integer.parseInt(h[2],16);
				   int c=Integer.parseInt(h[3],16);
				   ddd=(a*256*256)+b*256+c;
				   Log.d("test1", ""+((a*256*256)+b*256+c));
				  
				   
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} 
		return ddd;
		}
	 
     public String checkcode(){
     	 char[] selectChar={'2','3','4','5','6','7','8','9','A','B','C','D','E','F','G','H','J','K','L','M','N','P','Q','R','S','T','U','V','W','X','Y','Z'};
     	 String code="";
     	 
     	 for (int i=0;i<5;i++){
     		  // Math.random() is in [0,1), so the index runs from 0 to 31 and covers every entry
     		  // of the 32-entry array.
     		  int charIndex= (int)Math.floor(Math.random()*32);
     		  code =code + selectChar[charIndex];
     }
   return code;
  }
   
    /**
     * GETs strUrl and decodes the body as GBK. Each line is also passed to system.p. On an
     * exception, whatever was read so far is returned.
     */
    public String getstr(String strUrl) { 
  	  StringBuilder  sb = new StringBuilder();
  	 try {
  		 HttpGet httpget = new HttpGet(strUrl);
         HttpClient httpclient = new DefaultHttpClient();
         HttpResponse httpresponse = httpclient.execute(httpget);
         HttpEntity httpentity = httpresponse.getEntity();
         InputStream inputstream = httpentity.getContent();
         BufferedReader  bufferedReader = new BufferedReader(new InputStreamReader(inputstream,"GBK"));
         String line = null;
         while ((line = bufferedReader.readLine()) != null)
         {
              sb.append(line);
              new system().p(line);
         }
         httpclient.getConnectionManager().shutdown();
   } catch (Exception e) {
  	e.printStackTrace();
  }     
return sb.toString();
 }
    
    
    public String gethttpinfo(String strUrl) { 
	  	  StringBuilder  sb = new StringBuilder();
	  	 try {
	  		   // The current time in milliseconds acts as the per-request value that the signature
	  		   // below covers.
	  		   String random=String.valueOf(System.currentTimeMillis());
	  		   BasicNameValuePair kLoginId=new BasicNameValuePair("keyloginid",stat.loginid);
		       BasicNameValuePair kRandom=new BasicNameValuePair("keyrandom",random);
		       // The signature is the MD5 of userid, a fixed literal, the timestamp and loginid,
		       // in that order.
		       BasicNameValuePair kmd5=new BasicNameValuePair("keymd5",new system().Md5(stat.userid+"YOUR_SIGNING_SALT"+random+stat.loginid));
		       BasicNameValuePair kImsi=new BasicNameValuePair("keyimsi",stat.userid);
		       List <NameValuePair> nvps = new ArrayList <NameValuePair>();
		       nvps.add(kLoginId);
		       nvps.add(kRandom);
		       nvps.add(kmd5);
		       nvps.add(kImsi);
		       
		       
		       // The form fields are URL-encoded as GBK, and the response is read back as GBK too.
		       HttpEntity requesthttpentity =new UrlEncodedFormEntity(nvps,"GBK");
		       HttpPost httppost = new  HttpPost(strUrl);
			   httppost.setEntity(requesthttpentity);
		       HttpClient httpclient = new DefaultHttpClient();
		       HttpResponse httpresponse = httpclient.execute(httppost);
		      HttpEntity httpentity = httpresponse.getEntity();
		       InputStream inputstream = httpentity.getContent();
		       BufferedReader  bufferedReader = new BufferedReader(new InputStreamReader(inputstream,"GBK"));
		       String line = null;
		       while ((line = bufferedReader.readLine()) != null)
		         {
		              sb.append(line);
		              new system().p(line);
		         }
	  	 } catch (Exception e) {
	  	e.printStackTrace();
	  }     
	return sb.toString();
	 }
    
    
    /**
     * Returns true only if Integer.parseInt accepts s. For example "12" gives true, while "1.5",
     * "3000000000" (beyond int range) and null give false.
     */
    public boolean IsInt(String s){
    	boolean value=false;
    	try{
    		Integer.parseInt(s);
    		value=true;
    	}catch(Exception e){
    	}
    	return value;
    }
    public boolean IsDateFormat(String dataStr) {
        String format = "yyyy-MM-dd";
        boolean state=false;
        SimpleDateFormat dFormat = null;
        try {
            dFormat = new SimpleDateFormat(format);
            // With leniency off, out-of-range fields are rejected; a day 30 in February fails
            // instead of rolling into March.
            dFormat.setLenient(false);
                  // parse(String) reads from the start of the string and does not need to use all
                  // of it, so extra trailing text still passes.
                  dFormat.parse(dataStr);
            state=true;
    } catch (ParseException e) {   
        e.printStackTrace();
    }
        return state;
    }
    
   
    
    /**
     * POSTs the form fields as GBK to a fixed query page. It sends a matching Referer and the
     * caller's cookie string.
     */
    public String post(List <NameValuePair> nvps,String cookieStr){
    	String strUrl="http://203.0.113.10:9081/ordosww/veh/wzcx/wzcx_preview.jsp";
    	String Referer="http://203.0.113.10:9081/ordosww/veh/wzcx/wfcx.jsp";
       StringBuilder  sb = new StringBuilder();
		 
		try {
			     
			     HttpEntity requesthttpentity =new UrlEncodedFormEntity(nvps,"GBK");
			     HttpPost httppost = new  HttpPost(strUrl);
			     httppost.setHeader("Referer",Referer);
			     httppost.setEntity(requesthttpentity);
			    	 httppost.setHeader("Cookie",cookieStr);
			     HttpClient httpclient = new DefaultHttpClient();
			     HttpResponse httpresponse = httpclient.execute(httppost);
			     HttpEntity httpentity = httpresponse.getEntity();
			     InputStream inputstream = new BufferedInputStream(httpentity.getContent());
			     // The mark lets up to 512 bytes be read to sniff the encoding. reset() then
			     // rewinds, so the reader below still sees the whole body from its first byte.
			     inputstream.mark(512);
			     byte[]  h =new byte[512];
			     inputstream.read(h);
			     inputstream.reset();
			     String encd=new String(h,"GBK");
			  
			     // the first bytes decide whether the page is read as GBK or UTF-8
			     encd=(encd.indexOf("鄂尔多斯")>0)?"GBK":"UTF-8";
			     
			     BufferedReader  bufferedReader = new BufferedReader(new InputStreamReader(inputstream,encd));
			     String line = null;
			     while ((line = bufferedReader.readLine()) != null)
			     {
			          sb.append(line);
			     }
			     
			     
		   }catch (Exception e) {
		    	e.printStackTrace();
		    	// On failure a fixed user-facing message is returned instead of the page.
		    	return "查询出现错误.请稍候再试.";
		}     
		return sb.toString();

    }
    
    /**
     * Background task that POSTs params[0] as the form field d_message, UTF-8 encoded, to a log
     * endpoint.
     */
    class Task extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}

		@Override
		protected String doInBackground(String... params) {
			String results="";
			String strUrl="http://log-server.example/android/savelog.asp";
		    try {  

		    	    
		    	    BasicNameValuePair msg=new BasicNameValuePair("d_message",params[0]);
		    	    
		            List <NameValuePair> nvps = new ArrayList <NameValuePair>();
		            nvps.add(msg);
		            
		            
		            HttpEntity requesthttpentity =new UrlEncodedFormEntity(nvps,"UTF-8");
		            HttpPost httppost = new  HttpPost(strUrl);
		            httppost.setEntity(requesthttpentity);
	                HttpClient httpclient = new DefaultHttpClient();
	                
	                HttpResponse httpresponse = httpclient.execute(httppost);
			        HttpEntity httpentity = httpresponse.getEntity();
			        InputStream inputstream = httpentity.getContent();
			        BufferedReader  bufferedReader = new BufferedReader(new InputStreamReader(inputstream,"UTF-8"));
			        String line = null;
			        // The response lines are read and discarded, and the method returns the empty
			        // results string.
			        while ((line = bufferedReader.readLine()) != null)
			        {
		                
			        }
			        

		        } catch (Exception e) {
		        	e.printStackTrace();
		        }    
		    return results;			
		}
		
	}

}
