/*
 * Walks the app screen by screen as a device would. It starts the activity the manifest names as
 * launcher, lets its main looper run 1.5 s of posted work and prints its view tree. It then
 * follows the next activity that screen started, and stops when one starts none. print recurses
 * depth first, two spaces deeper per level, and adds the text, loaded URL, drawable resource name
 * or pager position where a view has one.
 */
package com.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * 启动: Robolectric 做手机. 从清单里的启动界面开始, 让主线程跑, 每个界面打开的下一个界面照样打开, 并打印每个界面.
 * mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		while (intent != null) {
			// The intent's component names the class; asSubclass throws at once if it is not an
			// Activity.
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity act = Robolectric.buildActivity(cls, intent).setup().get();
			// Delayed work, such as welcome's timed move to the next screen, runs only if the
			// looper is advanced past its delay.
			ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
			System.out.println("== " + cls.getName());
			print(act.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
			intent = shadowOf(act).getNextStartedActivity();
		}
	}

	private void print(View v, String indent) {
		String s = indent + v.getClass().getSimpleName();
		if (v instanceof TextView)
			s += " \"" + ((TextView) v).getText() + "\"";
		if (v instanceof WebView)
			s += " " + shadowOf((WebView) v).getLastLoadedUrl();
		if (v instanceof ImageView && ((ImageView) v).getDrawable() != null)
			s += " " + v.getResources().getResourceEntryName(shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId());
		if (v instanceof ViewPager)
			s += " page " + (((ViewPager) v).getCurrentItem() + 1) + " of " + ((ViewPager) v).getAdapter().getCount();
		System.out.println(s);
		// A WebView's own children are not walked; its URL is printed instead.
		if (v instanceof ViewGroup && !(v instanceof WebView))
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i), indent + "  ");
	}
}
