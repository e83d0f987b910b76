/*
 * Drives MainActivity under Robolectric and checks its WebView: which URL each bottom tab loads,
 * the loading bar and error page, links to other hosts, reload on resume, and the menu and back
 * key. open runs welcome first, sets the main and personal URLs in stat, then builds the activity
 * and keeps its controller so tests can pause and resume it. touch sends a down/up pair at a
 * view's centre through the decor view, so click listeners fire as they would for a finger.
 */
package com.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.garviria.R;
import com.landerex.database;
import com.landerex.stat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private ActivityController<MainActivity> controller;
	private MainActivity act;
	private WebView page;

	@Before
	public void open() {
		Robolectric.buildActivity(welcome.class).setup();
		stat.url_main = stat.root + "/m/main.html";
		stat.url_personal = stat.root + "/m/me.html";
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		act = controller.get();
		page = (WebView) act.findViewById(R.id.lnweb);
	}

	private void touch(View v) {
		long now = SystemClock.uptimeMillis();
		int[] xy = new int[2];
		v.getLocationInWindow(xy);
		// The centre is in window coordinates: a 200x100 view at (0,800) is touched at (100,850).
		float x = xy[0] + v.getWidth() / 2f, y = xy[1] + v.getHeight() / 2f;
		View root = act.getWindow().getDecorView();
		root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		// Idling runs anything the click posted, such as a page load, before the asserts.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void mainScreenLoadsMainPageAndTabsSwitchPages() {
		assertEquals(stat.url_main, shadowOf(page).getLastLoadedUrl());
		// Opening the main screen is expected to store start=true in the database.
		assertEquals("true", new database().getValue("start"));
		// The tab bar is the first child of lnbottom and its buttons sit in lncontext: index 0 is
		// the main page and index 1 the tab titled 我.
		menu tabs = (menu) ((android.view.ViewGroup) act.findViewById(R.id.lnbottom)).getChildAt(0);
		menubotton me = (menubotton) ((android.view.ViewGroup) tabs.findViewById(R.id.lncontext)).getChildAt(1);
		assertEquals("我", me.getTitle());
		touch(me);
		assertEquals(stat.url_personal, shadowOf(page).getLastLoadedUrl());
		touch(((android.view.ViewGroup) tabs.findViewById(R.id.lncontext)).getChildAt(0));
		assertEquals(stat.url_main, shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void loadingBarFollowsProgressAndErrorsShowErrorPage() {
		View loading = act.findViewById(R.id.lnloading);
		ProgressBar bar = (ProgressBar) act.findViewById(R.id.progressBar1);
		shadowOf(page).getWebChromeClient().onProgressChanged(page, 40);
		assertEquals(View.VISIBLE, loading.getVisibility());
		assertEquals(40, bar.getProgress());
		// A history entry containing 404 Not Found, once progress reaches 100, must hide the bar
		// and load the bundled error page.
		shadowOf(page).pushEntryToHistory("页面 404 Not Found");
		shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
		assertEquals(View.GONE, loading.getVisibility());
		assertEquals("file:///android_asset/error.html", shadowOf(page).getLastLoadedUrl());
		page.loadUrl(stat.url_main);
		// A load error (code -2) on the main page also leads to the error page.
		shadowOf(page).getWebViewClient().onReceivedError(page, -2, "host", stat.url_main);
		assertEquals("file:///android_asset/error.html", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void downloadAndOutsideLinksOpenViewer() {
		shadowOf(page).getDownloadListener().onDownloadStart(stat.root + "/a.apk", "", "", "", 1);
		Intent it = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, it.getAction());
		assertEquals(stat.root + "/a.apk", it.getDataString());
		// false keeps a URL on the site inside this WebView; true means the app handed it on, here
		// through an ACTION_VIEW intent.
		assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, stat.url_personal));
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://other.example/a.html"));
		it = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, it.getAction());
		assertEquals("http://other.example/a.html", it.getDataString());
	}

	@Test
	public void reloadsOnResumeUnlessPageStopsIt() {
		// Reload counts are compared with the value after setup, so reloads made during start-up
		// don't matter.
		int reloads = shadowOf(page).getReloadInvocations();
		controller.pause().resume();
		assertEquals(reloads + 1, shadowOf(page).getReloadInvocations());
		((js) shadowOf(page).getJavascriptInterface("JS")).setFlash("false");
		ShadowLooper.idleMainLooper();
		controller.pause().resume();
		assertEquals(reloads + 1, shadowOf(page).getReloadInvocations());
	}

	@Test
	public void menuAndBackKeyClose() {
		RoboMenu options = new RoboMenu(act);
		act.onCreateOptionsMenu(options);
		assertEquals("设置", options.findItem(R.id.action_settings).getTitle());
		assertEquals("退出", options.findItem(R.id.action_exit).getTitle());
		act.onOptionsItemSelected(new RoboMenuItem(R.id.action_exit));
		assertTrue(act.isFinishing());
		// A new activity is needed because the first one is already finishing.
		MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
		other.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(other.isFinishing());
		WebView otherPage = (WebView) other.findViewById(R.id.lnweb);
		// Back first steps through the WebView history, and only closes the screen when the page
		// can't go back; other keys, such as volume up, leave it open.
		shadowOf(otherPage).setCanGoBack(true);
		other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(otherPage).getGoBackInvocations());
		assertFalse(other.isFinishing());
		shadowOf(otherPage).setCanGoBack(false);
		other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(other.isFinishing());
	}
}
