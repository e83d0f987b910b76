/*
 * Opens the URL passed in the "url" extra, as js.openNewWindow sends it, in a WebView. It uses the
 * same js bridge, upload flow and reload rule as the main activity. Camera and picker results
 * (codes 99 and 100) go through saveFile and TaskUploadFile, and a successful upload calls the
 * page's setUploadEnddo with the ids held in stat. Links stay in this WebView only when their host
 * matches stat.root or the launch URL. stat.fileID is reset on each creation, replacing the id set
 * by an earlier screen.
 */
package com.main;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.landerex.stat;
import com.landerex.system;
import com.garviria.R;

import file.uploadFile;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class newweb extends Activity {
	private WebView web = null;
	private LinearLayout lnloading = null;
	private Activity act = this;
	private WebView webloading = null;
	private boolean flashweb = true;
	private Handler mHandler = new Handler();
	private loginUser loginUser = new loginUser();
	public LinearLayout lnloadingyzm = null;
	private LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT, 1);

	/**
	 * Same protocol as the main activity's handler: a "flash" value of "false" stops onResume from
	 * reloading; any other value restores it.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.getData().get("msg") != null) {
				String option = msg.getData().get("msg").toString();
				if (option.equals("login")) {
				}
			} else if (msg.getData().get("flash") != null) {
				if (msg.getData().get("flash").toString().equals("false")) {
					flashweb = false;
				} else {
					flashweb = true;
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.reg);
		lnloading = (LinearLayout) findViewById(R.id.lnloading);
		web = (WebView) findViewById(R.id.webviewreg);
		WebSettings setting = web.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		setting.setDomStorageEnabled(true);
		// Text without a declared charset is decoded as UTF-8.
		setting.setDefaultTextEncodingName("utf-8");
		web.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		web.setWebChromeClient(new webchromeclient());
		web.setWebViewClient(new webViewClient());
		js js = new js(act, web);
		js.setHandler(handler);
		web.addJavascriptInterface(js, "JS");
		String url = act.getIntent().getStringExtra("url");
		// The launching intent must carry the "url" extra; whatever it holds is loaded as is.
		web.loadUrl(url);
		stat.fileID = System.currentTimeMillis() + "";
	}

	@Override
	protected void onResume() {
		/* 重新显示的时候再次加载 */
		new system().p("重新显示了");
		// Reload is skipped after the page calls JS.setFlash("false").
		if (flashweb) {
			web.reload();
		}
		super.onResume();
	}

	public void setUploadEnddo() {
		// Posted through mHandler so the script runs on the activity's thread; both ids are
		// quoted, e.g. javascript:setUploadEnddo('a','b');.
		mHandler.post(new Runnable() {
			public void run() {
				web.loadUrl("javascript:setUploadEnddo('" + stat.fileID + "','"
						+ stat.file_ID + "');");
			}
		});
	}

	/* 保存文件 */
	public String saveFile(Bitmap bm) {
		// Writes the bitmap as JPEG at quality 80 over tmpphoto.jpg each time and returns its
		// path, or "" if anything throws.
		String filename = "";
		try {
			filename = new system().getfilepath(this.act) + "/tmpphoto.jpg";
			File myCaptureFile = new File(filename);
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(myCaptureFile));
			bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			bos.flush();
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
			filename = "";
		}
		return filename;
	}

	/* 返回上传的内容 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		new system().p("返回结果信息" + requestCode);
		// resultCode is not checked; the upload starts only when the capture file named by
		// js.showCamera exists.
		if (requestCode == 99) {
			stat.isCamera = true;
			File f = new File(stat.cameraFile);
			if (f.exists()) {
				stat.uploadFileName = stat.cameraFile;
				new TaskUploadFile().execute(stat.uploadFileName);
			}

		}
		// The picked image is re-encoded by saveFile before upload; a null data Intent or a failed
		// decode is caught and printed.
		if (requestCode == 100) {
			stat.isCamera = false;
			try {
				// 获得图片的uri
				Uri originalUri = data.getData();
				// 将图片内容解析成位图
				ContentResolver resolver = getContentResolver();
				Bitmap bm = MediaStore.Images.Media.getBitmap(resolver,
						originalUri);
				stat.uploadFileName = saveFile(bm);
				new TaskUploadFile().execute(stat.uploadFileName);
				// 查询图片的绝对路径
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor cursor = managedQuery(originalUri, proj, null, null,
						null);
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				// The image's path column is read and shown in a toast after the upload has
				// already started.
				String path = cursor.getString(column_index);
				new system().showmsg(act, "得到的图片" + path);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/* 上传 */
	class TaskUploadFile extends AsyncTask<String, Integer, String> {
		/**
		 * Set on the worker thread and read in onPostExecute afterwards.
		 */
		private boolean uploaded = false;

		protected void onPreExecute() {
			lnloading.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			lnloading.setVisibility(View.GONE);
			if (uploaded) {
				setUploadEnddo();
			} else {
				new system().showmsg(act, "上传失败");
			}
			// The capture file is removed after every upload, from the camera or the picker.
			File f = new File(stat.cameraFile);
			if (f.exists()) {
				f.delete();
			}
			super.onPostExecute(result);
		}

		@Override
		protected String doInBackground(String... params) {
			uploaded = new uploadFile().uploadFile(params[0]);
			return "";
		}
	}

	class webViewClient extends WebViewClient {
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			new system().p("错误码:" + errorCode);
			web.loadUrl("file:///android_asset/error.html");
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView webview, String s) {
			// Links on the hosts of stat.root and of the launch URL stay in this WebView. Other
			// links, including hostless ones such as "tel:123", open in another app and are
			// cancelled here.
			String host = Uri.parse(s).getHost();
			if (host != null && (host.equalsIgnoreCase(Uri.parse(stat.root).getHost())
					|| host.equalsIgnoreCase(Uri.parse(act.getIntent().getStringExtra("url")).getHost()))) {
				return false;
			}
			act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
			return true;
		}
	}

	class webchromeclient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The 404 title check runs before the loading view is hidden, e.g. "Error 404" gives
			// indexOf 6, so the error page is loaded.
			if (newProgress >= 100) {
				String tmp = view.getTitle();
				if (tmp != null) {
					if (tmp.indexOf("404") > -1) {
						web.loadUrl("file:///android_asset/error.html");
					}
				}
				lnloading.setVisibility(View.GONE);
			} else {
				lnloading.setVisibility(View.VISIBLE);
			}
		}
	}
}
