/*
 * Runs the update check against a local server on port 8081 and checks the update dialog it
 * produces. start launches welcome and then MainActivity. It then polls up to 500 times, 20 ms
 * apart (about 10 s), until a test2 log entry starting with 最新版本: shows the reply has arrived. A
 * fresh server and temporary folder are used for each test, and stop runs after each one.
 */
package com.landerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.garviria.R;
import com.main.MainActivity;
import com.main.welcome;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import stubs.server;

@RunWith(RobolectricTestRunner.class)
public class showinfoTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private server backend;

	private Activity start(String version) throws Exception {
		backend = new server(version, "修复了上传", folder.getRoot());
		backend.start(8081);
		Robolectric.buildActivity(welcome.class).setup();
		Activity act = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Sleeping lets the background request finish; idling the main looper runs what it posted
		// back, such as the dialog.
		for (int i = 0; i < 500 && !answered(); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		return act;
	}

	private boolean answered() {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("test2"))
			if (item.msg.startsWith("最新版本:"))
				return true;
		return false;
	}

	@After
	public void stop() {
		backend.stop();
	}

	@Test
	public void newerVersionShowsUpdateDialogThatOpensApk() throws Exception {
		Activity act = start("2.0");
		AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("修复了上传", ((TextView) ad.findViewById(R.id.textView2)).getText());
		ad.findViewById(R.id.textView4).performClick();
		Intent it = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, it.getAction());
		assertEquals("http://server.example:8081/m/garviria.apk", it.getDataString());
		assertFalse(ad.isShowing());
	}

	@Test
	public void laterDismissesAndSameVersionShowsNothing() throws Exception {
		Activity act = start("2.0");
		AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
		ad.findViewById(R.id.textView3).performClick();
		assertFalse(ad.isShowing());
		assertNull(shadowOf(act).getNextStartedActivity());
		// The first server must be stopped before start binds port 8081 again, and the dialog and
		// log records are cleared so the checks below see only the second run.
		backend.stop();
		ShadowAlertDialog.reset();
		ShadowLog.clear();
		start("1.0");
		assertEquals(true, answered());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void postSendsItsBody() throws Exception {
		backend = new server("2.0", "", folder.getRoot());
		backend.start(8081);
		// keymd5 must be the hash of keyimsi, the signing text, keyrandom and keyloginid joined in
		// that order, or the server answers 403 with an empty body; here loginid is empty, imsi is
		// u1 and random is 7.
		String body = "keyloginid=&keyrandom=7&keymd5=" + new system().Md5("u1YOUR_SIGNING_SALT7") + "&keyimsi=u1";
		assertEquals("{\"version\":\"2.0\",\"info\":\"\"}", new http().post(stat.root + "/m2/getversion.asp", body));
	}
}
