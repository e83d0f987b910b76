/*
 * Hosts the app's main WebView page under a bottom tab bar and connects it to native features.
 * initUI wires the WebView clients and exposes a js object to page scripts as "JS". Through it a
 * page can start the camera (request code 99) or an image picker (100). onActivityResult then
 * sends the file through TaskUploadFile, whose completion calls the page's setUploadEnddo script.
 * Shared values live in static fields of stat: the page URLs, the capture path, the upload path
 * and the file ids. The page's setFlash call, passed on through handler, decides whether onResume
 * reloads the page.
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
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.landerex.database;
import com.landerex.showinfo;
import com.landerex.stat;
import com.landerex.system;
import com.garviria.R;

import file.uploadFile;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class MainActivity extends Activity {
	private Activity act = this;
	private menu menuBar = null;
	/**
	 * When true, onResume reloads the page; only handler changes it.
	 */
	private boolean flashweb = true;

	/**
	 * Set while a page is still loading and cleared at 100% progress by webchromeclient.
	 */
	private boolean webIsBusy = true;
	/**
	 * Created on the thread that builds the activity, so runnables posted to it run there and may
	 * touch web.
	 */
	private Handler mHandler = new Handler();

	private WebView web = null;// 网页
	private ScrollView sv = null;
	private LinearLayout lnloading = null;
	private ProgressBar pb = null;
	/**
	 * Receives the one-key Bundles that js.sendmsg builds. A "flash" value of exactly "false"
	 * turns reloading on resume off; any other value, such as "true" or "no", turns it back on.
	 * The "msg" key with "login" is matched but changes nothing.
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		new stat(act);
		initUI();
		new showinfo(act);
		// The current time in milliseconds as a digit string; it becomes the first argument of the
		// page's setUploadEnddo call.
		stat.fileID = System.currentTimeMillis() + "";

	}

	/**
	 * Must run after setContentView, since every view is looked up by id in the inflated layout;
	 * LOAD_NO_CACHE makes each load and reload skip the cache.
	 */
	public void initUI() {
		lnloading = (LinearLayout) findViewById(R.id.lnloading);
		database db = new database();
		db.setValue("start", "true");
		pb = (ProgressBar) findViewById(R.id.progressBar1);
		LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		LinearLayout lnbottom = (LinearLayout) findViewById(R.id.lnbottom);
		menuBar = new menu(act);
		// Width MATCH_PARENT with weight 1 lets the tab bar fill lnbottom.
		lnbottom.addView(menuBar, lps);
		// The tab reached is read from menuBar.listid, which menu updates when a tab is pressed.
		menuBar.setOnClickListener(new menuclick());
		web = (WebView) findViewById(R.id.lnweb);
		WebSettings setting = web.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		setting.setDomStorageEnabled(true);
		web.setWebViewClient(new webViewClient());
		web.setWebChromeClient(new webchromeclient());
		web.setDownloadListener(new MyWebViewDownLoadListener());

		// The page sees this object as window.JS; it gets this activity's handler so its setFlash
		// calls land there.
		js js = new js(act, web);
		js.setHandler(handler);
		web.addJavascriptInterface(js, "JS");
		web.loadUrl(stat.url_main);
	}

	@Override
	protected void onResume() {
		/* 重新显示的时候再次加载 */
		new system().p("重新显示了");
		// Skipped after the page has called JS.setFlash("false"); any other setFlash value turns
		// it back on.
		if (flashweb) {
			web.reload();
		}
		super.onResume();
	}

	/**
	 * Runs the page's loadMore() script on the thread that owns mHandler, so it may be called from
	 * any thread.
	 */
	public void LoadMoreJS() {
		mHandler.post(new Runnable() {
			public void run() {
				web.loadUrl("javascript:loadMore();");
			}
		});
	}

	private class TouchListenerImpl implements View.OnTouchListener {
		public boolean onTouch(View view, MotionEvent motionEvent) {
			int action = motionEvent.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:
				int scrollY = view.getScrollY();
				int height = view.getHeight();
				int scrollViewMeasuredHeight = sv.getChildAt(0)
						.getMeasuredHeight();
				if (scrollY == 0) {
					System.out.println("滑动到了顶端 view.getScrollY()=" + scrollY);
				}
				// The bottom is reached when the scroll offset plus the visible height equals the
				// child's measured height, e.g. 1200 + 800 == 2000.
				if (scrollY + height == scrollViewMeasuredHeight) {
					new system().p("滑动到底部");
					LoadMoreJS();
				}
				break;
			}
			return false;
		}
	}

	/**
	 * Walks back through the WebView history first and finishes the activity only when there is no
	 * earlier page.
	 */
	public void back() {
		if (web.canGoBack()) {
			web.goBack();
		} else {
			act.finish();
		}
	}

	class clickback implements View.OnClickListener {
		public void onClick(View v) {
			back();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		// 处理更多菜单的点击事件
		switch (item.getItemId()) {
		// Both items fall through to the same finish call.
		case R.id.action_settings:
		case R.id.action_exit:
			this.finish();
			break;

		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		// super is not called for the back key, so only back() handles it.
		back();
		return false;
	}

	class menuclick implements View.OnClickListener {

		public void onClick(View v) {
			// Values 0 and 1 match the two tabs menu builds; case 2 loads nothing.
			switch (menuBar.listid) {
			case 0:
				web.loadUrl(stat.url_main);
				break;
			case 1:
				web.loadUrl(stat.url_personal);
				break;
			case 2:
				break;
			}

		}

	}

	class webViewClient extends WebViewClient {
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			new system().p("错误码:" + errorCode);
			// Any load error replaces the page with the bundled error page.
			web.loadUrl("file:///android_asset/error.html");
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView webview, String s) {
			// Pages on the host of stat.root, url_main or url_personal load inside this WebView
			// (return false). Anything else goes to another app through ACTION_VIEW and is
			// cancelled here, including hostless links such as "tel:123", whose getHost() is null.
			String host = Uri.parse(s).getHost();
			if (host != null && (host.equalsIgnoreCase(Uri.parse(stat.root).getHost())
					|| host.equalsIgnoreCase(Uri.parse(stat.url_main).getHost())
					|| host.equalsIgnoreCase(Uri.parse(stat.url_personal).getHost()))) {
				return false;
			}
			act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
			return true;
		}
	}

	class webchromeclient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At 100% the loading views hide and webIsBusy clears; below that they show, with the
			// bar set to the current percentage.
			if (newProgress >= 100) {
				lnloading.setVisibility(View.GONE);
				webIsBusy = false;
				pb.setVisibility(View.GONE);
				String tmp = view.getTitle();
				if (tmp != null) {
					// A title containing "404" anywhere swaps in the error page, e.g. "404 Not
					// Found", where indexOf returns 0.
					if (tmp.indexOf("404") > -1) {
						web.loadUrl("file:///android_asset/error.html");
					}
				}

			} else {
				lnloading.setVisibility(View.VISIBLE);
				webIsBusy = true;
				pb.setVisibility(View.VISIBLE);
				pb.setProgress(newProgress);
			}
		}
	}

	/* 保存文件 */
	public String saveFile(Bitmap bm) {
		// Compresses the bitmap to JPEG at quality 80 into the fixed file tmpphoto.jpg, so each
		// call overwrites the previous one; returns the full path, or "" if any step throws.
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

	/**
	 * Calls the page's setUploadEnddo with stat.fileID and stat.file_ID as quoted strings, e.g.
	 * javascript:setUploadEnddo('a','b');, run through mHandler on the activity's thread.
	 */
	public void setUploadEnddo() {
		mHandler.post(new Runnable() {
			public void run() {
				String cmd = "javascript:setUploadEnddo('" + stat.fileID
						+ "','" + stat.file_ID + "');";
				new system().p("上传成功后生成小图" + cmd);
				web.loadUrl(cmd);
			}
		});
	}

	/* 返回上传的内容 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		new system().p("返回结果信息" + requestCode);
		// Code 99 comes from js.showCamera. resultCode is not checked; the upload starts only if
		// the file named in stat.cameraFile exists.
		if (requestCode == 99) {
			stat.isCamera = true;
			File f = new File(stat.cameraFile);
			if (f.exists()) {
				stat.uploadFileName = stat.cameraFile;
				new TaskUploadFile().execute(stat.uploadFileName);
			}

		}
		// Code 100 comes from js.fileSelect. The chosen image is decoded and re-saved by saveFile
		// before upload. A null data Intent or a decode failure throws inside the try and is only
		// printed.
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
				cursor.getString(column_index);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/* 上传 */
	class TaskUploadFile extends AsyncTask<String, Integer, String> {
		/**
		 * Written by doInBackground on the worker thread and read afterwards by onPostExecute on
		 * the UI thread.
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
			// The capture file is deleted after every upload, whether it came from the camera or
			// the picker.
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

	/**
	 * The WebView does not store downloads; the URL is handed to whatever app handles ACTION_VIEW
	 * for it.
	 */
	private class MyWebViewDownLoadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			act.startActivity(intent);
		}
	}

}
