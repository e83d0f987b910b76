/*
 * Runs a photo through the upload path end to end. The page asks the bridge for the camera or an
 * image picker, and the test supplies that activity's result. A background upload then posts
 * multipart data to a local server on port 8081, which records the form fields and saves the file
 * in a temporary folder. Success shows as the page loading the setUploadEnddo script. start
 * registers media as the MediaStore provider, runs welcome and sets user u1 before each test.
 */
package file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.WebView;

import com.garviria.R;
import com.landerex.stat;
import com.main.MainActivity;
import com.main.js;
import com.main.newweb;
import com.main.welcome;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Base64;

import stubs.server;

@RunWith(RobolectricTestRunner.class)
public class uploadFileTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private server backend;

	@Before
	public void start() throws Exception {
		backend = new server("1.0", "", folder.getRoot());
		backend.start(8081);
		Robolectric.setupContentProvider(media.class, MediaStore.AUTHORITY);
		Robolectric.buildActivity(welcome.class).setup();
		stat.userid = "u1";
	}

	/* the phone's media provider, which turns the camera's file into a content uri */
	public static class media extends ContentProvider {
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}
	}

	@After
	public void stop() {
		backend.stop();
	}

	private WebView page(Activity act) {
		// MainActivity hosts its page in lnweb, and other screens such as newweb use webviewreg.
		return (WebView) act.findViewById(act instanceof MainActivity ? R.id.lnweb : R.id.webviewreg);
	}

	/**
	 * Gives the screen the result of the activity it started for the expected request code. It
	 * then polls up to 500 times, 20 ms apart, until the page loads a javascript: URL.
	 */
	private void awaitUpload(Activity act, int requestCode, Intent data) throws Exception {
		ShadowActivity.IntentForResult request = shadowOf(act).getNextStartedActivityForResult();
		assertEquals(requestCode, request.requestCode);
		shadowOf(act).receiveResult(request.intent, Activity.RESULT_OK, data);
		WebView page = page(act);
		for (int i = 0; i < 500 && !shadowOf(page).getLastLoadedUrl().startsWith("javascript:"); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		// The script must carry stat.fileID and stat.file_ID, and the server must have received
		// the same values as d_fileid and d_id, with d_userid u1.
		assertEquals("javascript:setUploadEnddo('" + stat.fileID + "','" + stat.file_ID + "');", shadowOf(page).getLastLoadedUrl());
		assertEquals("u1", backend.fields.get("d_userid"));
		assertEquals(stat.fileID, backend.fields.get("d_fileid"));
		assertEquals(stat.file_ID, backend.fields.get("d_id"));
	}

	private js bridge(Activity act) {
		return (js) shadowOf(page(act)).getJavascriptInterface("JS");
	}

	@Test
	public void cameraPhotoReachesServerFromBothScreens() throws Exception {
		Activity[] screens = { Robolectric.buildActivity(MainActivity.class).setup().get(),
				Robolectric.buildActivity(newweb.class, new Intent().putExtra("url", stat.root + "/m/news.html")).setup().get() };
		for (Activity act : screens) {
			bridge(act).showCamera();
			byte[] photo = ("photo of " + act.getLocalClassName()).getBytes("UTF-8");
			FileOutputStream out = new FileOutputStream(stat.cameraFile);
			out.write(photo);
			out.close();
			// Request code 99 is the camera. No data intent is passed, so the photo must be read
			// from stat.cameraFile, which is written just above.
			awaitUpload(act, 99, null);
			assertEquals("tmpcapture.wz", backend.fields.get("fileName"));
			assertArrayEquals(photo, Files.readAllBytes(new File(folder.getRoot(), "tmpcapture.wz").toPath()));
			// The camera file is expected to be deleted once uploaded.
			assertFalse(new File(stat.cameraFile).exists());
		}
	}

	@Test
	public void selectedImageIsSavedAsJpegAndUploaded() throws Exception {
		Activity act = Robolectric.buildActivity(MainActivity.class).setup().get();
		bridge(act).fileSelect();
		Uri image = Uri.parse("content://media/external/images/media/7");
		byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAAC0lEQVR4nGNgAAIAAAUAAXpeqz8AAAAASUVORK5CYII=");
		// The picker answers with a content URI whose bytes come from the shadow content resolver;
		// request code 100 is the picker.
		shadowOf(act.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png));
		awaitUpload(act, 100, new Intent().setData(image));
		// A picked image is uploaded as tmpphoto.jpg, not under its own name.
		assertEquals("tmpphoto.jpg", backend.fields.get("fileName"));
	}

	@Test
	public void failedUploadIsNotReportedAsDone() throws Exception {
		// With the server stopped, the upload must end with the 上传失败 toast and the page must not
		// get the completion script.
		backend.stop();
		Activity act = Robolectric.buildActivity(MainActivity.class).setup().get();
		bridge(act).showCamera();
		new FileOutputStream(stat.cameraFile).close();
		shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
		assertFalse(shadowOf(page(act)).getLastLoadedUrl().startsWith("javascript:"));
	}
}
