/*
 * Sends one local file to the upload page under stat.root, along with user and file ids taken from
 * stat, and returns whether SocketHttpRequester.post reported success.
 */
package file;

import com.landerex.stat;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件上传
 * */
public class uploadFile {
	
	public boolean  uploadFile(String FileUrl){
		  File file=new File(FileUrl);
		  // A fresh id made from the current time in milliseconds is written to the shared stat
		  // field before the request and sent as d_id.
		  stat.file_ID = System.currentTimeMillis()+"";
		  boolean isupload=false;
		  try {
			    String requestUrl = stat.root+"/m/android/upload.aspx";
			    Map<String, String> params = new HashMap<String, String>();
				//设置其他参数
				params.put("d_userid", stat.userid);
				params.put("d_fileid", stat.fileID);
				params.put("d_id", stat.file_ID);
				params.put("fileName", file.getName()); 
				//创建一个需要上传的文件
				FormFile formfile = new FormFile(file.getName(), file, "image", "application/octet-stream");
				//发送请求，上传文件
				isupload=  SocketHttpRequester.post(requestUrl, params, formfile); 
		  } catch (Exception e) {
				  e.printStackTrace();
				  // Post is the last step, so any exception leaves isupload false.
				  return isupload;
		  } 
		return isupload; 
	}
}
