/*
 * Object that page scripts reach under the name "JS". Through it a page can finish or open
 * activities, place a call, show toasts and a bottom dialog, and start the camera or an image
 * picker. The camera and picker use request codes 99 and 100, which the hosting activity's
 * onActivityResult handles. setFlash reaches the host through the Handler given to setHandler, so
 * setHandler must be called before sendmsg.
 */
package com.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landerex.stat;
import com.landerex.system;
import com.garviria.R;

import java.io.File;

public class js {
	private WebView web = null;
	private Activity act = null;
	private AlertDialog ad = null;

	public js(Activity activity, WebView webView) {
		this.web = webView;
		this.act = activity;
	}

	private Handler handler = null;

	public void setHandler(Handler newHandler) {
		handler = newHandler;
	}

	/**
	 * Puts value under the key option, so the host handler tests which key is present; throws
	 * NullPointerException if no handler was set.
	 */
	public void sendmsg(String option, String value) {
		Bundle data = new Bundle();
		data.putString(option, value);
		Message msg = handler.obtainMessage();
		msg.setData(data);
		handler.sendMessage(msg);
	}

	public void call(String number) {
		// ACTION_CALL places the call directly instead of opening the dialer.
		Intent phoneIntent = new Intent(Intent.ACTION_CALL,
				Uri.parse("tel:" + number));
		act.startActivity(phoneIntent);
	}

	public void exit() {
		act.finish();
	}

	public void setFlash(String truefalse) {
		sendmsg("flash", truefalse);
	}

	public void enterexit() {
		// Width is eleven twelfths of stat.width, e.g. 720 gives 660.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				stat.width * 11 / 12,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		View view = View.inflate(act, R.layout.newdialog, null);
		// show() comes first so the dialog's window exists before its content is replaced by the
		// inflated layout.
		ad = new AlertDialog.Builder(act).show();
		Window w = ad.getWindow();
		ad.setContentView(view, lp);
		w.setGravity(Gravity.BOTTOM);
		TextView tv2 = (TextView) view.findViewById(R.id.textView2);
		TextView tv3 = (TextView) view.findViewById(R.id.textView3);
		tv2.setOnClickListener(new onclicklogout());
		tv3.setOnClickListener(new onclickcancel());
	}

	public void openNewWindow(String url) {
		Intent it = new Intent();
		it.putExtra("url", url);
		// newweb reads the "url" extra and loads it.
		it.setClass(act, newweb.class);
		act.startActivity(it);
	}

	public void showmsg(String msg) {
		Toast.makeText(act, msg, Toast.LENGTH_LONG).show();
	}

	public void showCamera() {
		try {
			// Kept in stat so the code-99 result handler can find the capture; the camera app
			// writes to it via EXTRA_OUTPUT.
			stat.cameraFile = new system().getfilepath(this.act)
					+ "/tmpcapture.wz";
			File file = new File(stat.cameraFile);
			Uri outputFileUri = Uri.fromFile(file);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
			act.startActivityForResult(intent, 99);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void fileSelect() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.putExtra("return-data", true);
		act.startActivityForResult(intent, 100);
	}

	class onclicklogout implements View.OnClickListener {
		public void onClick(View v) {
			v.setBackgroundColor(0xff8f8f8f);
			Intent it = new Intent();
			it.setClass(act, web.class);
			act.startActivity(it);
			// Starts the web activity, then closes the dialog and this activity.
			ad.dismiss();
			act.finish();
		}
	}

	class onclickcancel implements View.OnClickListener {
		public void onClick(View v) {
			v.setBackgroundColor(0xff8f8f8f);
			ad.dismiss();
		}
	}
}
