/*
 * Covers the login screen web, which loads stat.url_login and exposes the bridge class web.js.
 * open builds the screen, fires onPageStarted for the given URL so the activity knows which page
 * is current, and returns the bridge. The tests show that login acts only for a page on the app's
 * own host. It resolves relative paths against stat.root and keeps absolute ones as given.
 */
package com.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.garviria.R;
import com.landerex.stat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class webTest {
	private Activity act;
	private WebView page;

	private web.js open(String pageUrl) {
		act = Robolectric.buildActivity(web.class).setup().get();
		page = (WebView) act.findViewById(R.id.webviewreg);
		assertEquals(stat.url_login, shadowOf(page).getLastLoadedUrl());
		shadowOf(page).getWebViewClient().onPageStarted(page, pageUrl, null);
		return (web.js) shadowOf(page).getJavascriptInterface("JS");
	}

	@Test
	public void loginPageKeepsUrlsAndOpensMainScreenOnce() {
		web.js js = open(stat.url_login);
		// u1 becomes stat.userid, /m/main.html gets stat.root prepended, and the absolute personal
		// URL is stored unchanged.
		js.login("u1", "/m/main.html", "http://other.example/me.html");
		// The second call checks that MainActivity is started only once.
		js.login("u1", "/m/main.html", "http://other.example/me.html");
		ShadowLooper.idleMainLooper();
		assertEquals("u1", stat.userid);
		assertEquals(stat.root + "/m/main.html", stat.url_main);
		assertEquals("http://other.example/me.html", stat.url_personal);
		assertEquals(MainActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(act).getNextStartedActivity());
		assertTrue(act.isFinishing());
		// Even after the first login has finished the screen, an absolute main URL still replaces
		// stat.url_main as given.
		js.login("u1", "https://other.example/main.html", "/m/me.html");
		assertEquals("https://other.example/main.html", stat.url_main);
	}

	@Test
	public void loginFromAnotherHostIsIgnored() {
		// Cleared first, so the later check proves this login changed nothing.
		stat.url_main = "";
		web.js js = open("http://other.example/login.html");
		js.login("u2", "/m/main.html", "/m/me.html");
		ShadowLooper.idleMainLooper();
		assertEquals("", stat.url_main);
		assertNull(shadowOf(act).getNextStartedActivity());
	}

	@Test
	public void pageShowsToastAndCloses() {
		web.js js = open(stat.url_login);
		js.showmsg("你好");
		assertEquals("你好", ShadowToast.getTextOfLatestToast());
		js.exit();
		assertTrue(act.isFinishing());
	}
}
