/*
 * Checks the splash screen welcome and the three-page guide newwelcome. splash runs welcome,
 * expects nothing started after 1 s but the screen finishing by 1.5 s, and returns the intent it
 * started. That intent opens the guide on a first run and MainActivity once MainActivity has been
 * set up.
 */
package com.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.garviria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class welcomeTest {
	private Intent splash() {
		Activity act = Robolectric.buildActivity(welcome.class).setup().get();
		// Advancing the clock in two steps pins the delay between 1000 and 1500 ms.
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(act).getNextStartedActivity());
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertTrue(act.isFinishing());
		return shadowOf(act).getNextStartedActivity();
	}

	@Test
	public void firstRunOpensGuideThenMainScreenOnceItHasRun() {
		assertEquals(newwelcome.class.getName(), splash().getComponent().getClassName());
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(MainActivity.class.getName(), splash().getComponent().getClassName());
	}

	@Test
	public void guidePagesThroughThreeAndLastPageOpensLogin() {
		Activity act = Robolectric.buildActivity(newwelcome.class).setup().get();
		ViewPager pager = (ViewPager) act.findViewById(R.id.viewpager);
		int[] pages = { R.drawable.welcome1, R.drawable.welcome2, R.drawable.welcome3 };
		assertEquals(pages.length, pager.getAdapter().getCount());
		for (int i = 0; i < pages.length; i++) {
			// Pages are set without animation so the pager lays them out at once. Children are
			// matched by the drawable they were created from, since child order need not follow
			// page order.
			pager.setCurrentItem(i, false);
			ShadowLooper.idleMainLooper();
			for (int c = 0; c < pager.getChildCount(); c++) {
				ImageView page = (ImageView) pager.getChildAt(c);
				if (shadowOf(page.getDrawable()).getCreatedFromResId() == pages[i])
					page.performClick();
			}
			Intent next = shadowOf(act).getNextStartedActivity();
			// Tapping either of the first two pages starts nothing; only the third opens web.
			if (i < pages.length - 1)
				assertNull(next);
			else
				assertEquals(web.class.getName(), next.getComponent().getClassName());
		}
		assertTrue(act.isFinishing());
	}
}
