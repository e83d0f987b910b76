/*
 * Calls the bridge object that MainActivity and newweb register on their WebView under the name
 * JS, as page scripts would. It checks the intents, toasts, dialogs and finishing those calls
 * cause. bridge starts welcome, sets the main URL, builds MainActivity and fetches the interface
 * from its WebView's shadow.
 */
package com.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.garviria.R;
import com.landerex.stat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class jsTest {
	private Activity act;

	private js bridge() {
		Robolectric.buildActivity(welcome.class).setup();
		stat.url_main = stat.root + "/m/main.html";
		act = Robolectric.buildActivity(MainActivity.class).setup().get();
		return (js) shadowOf((WebView) act.findViewById(R.id.lnweb)).getJavascriptInterface("JS");
	}

	@Test
	public void pageCallsOpensWindowShowsToastAndExits() {
		js js = bridge();
		// call places the call directly with ACTION_CALL and a tel: URI rather than opening a
		// dialer.
		js.call("10086");
		Intent it = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, it.getAction());
		assertEquals("tel:10086", it.getDataString());
		// openNewWindow starts newweb with the address in its url extra rather than loading it in
		// the current page.
		js.openNewWindow(stat.root + "/m/news.html");
		it = shadowOf(act).getNextStartedActivity();
		assertEquals(newweb.class.getName(), it.getComponent().getClassName());
		assertEquals(stat.root + "/m/news.html", it.getStringExtra("url"));
		js.showmsg("已保存");
		assertEquals("已保存", ShadowToast.getTextOfLatestToast());
		js.exit();
		assertTrue(act.isFinishing());
	}

	@Test
	public void logoutDialogOpensLoginOrCancels() {
		js js = bridge();
		// The logout dialog reuses view ids: textView3 is 取消, which only closes it, and textView2
		// is 退出登录, which starts the login screen and finishes this one.
		js.enterexit();
		AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
		TextView cancel = (TextView) ad.findViewById(R.id.textView3);
		assertEquals("取消", cancel.getText());
		cancel.performClick();
		assertFalse(ad.isShowing());
		// Cancel must start nothing and keep the screen open.
		assertNull(shadowOf(act).getNextStartedActivity());
		assertFalse(act.isFinishing());
		js.enterexit();
		ad = ShadowAlertDialog.getLatestAlertDialog();
		TextView logout = (TextView) ad.findViewById(R.id.textView2);
		assertEquals("退出登录", logout.getText());
		logout.performClick();
		assertFalse(ad.isShowing());
		assertEquals(web.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		assertTrue(act.isFinishing());
	}

	@Test
	public void secondWindowLoadsItsUrlWithTheBridge() {
		// newweb reads its page from the url extra and registers its own bridge. That bridge again
		// opens further windows instead of navigating, while site URLs stay in the WebView and
		// other hosts leave through ACTION_VIEW.
		Intent it = new Intent().putExtra("url", stat.root + "/m/news.html");
		newweb win = Robolectric.buildActivity(newweb.class, it).setup().get();
		WebView page = (WebView) win.findViewById(R.id.webviewreg);
		assertEquals(stat.root + "/m/news.html", shadowOf(page).getLastLoadedUrl());
		js js = (js) shadowOf(page).getJavascriptInterface("JS");
		js.openNewWindow(stat.root + "/m/more.html");
		assertEquals(stat.root + "/m/more.html", shadowOf(win).getNextStartedActivity().getStringExtra("url"));
		assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, stat.root + "/m/more.html"));
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://other.example/a.html"));
		assertEquals("http://other.example/a.html", shadowOf(win).getNextStartedActivity().getDataString());
	}
}
