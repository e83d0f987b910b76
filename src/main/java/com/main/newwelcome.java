/*
 * Shows three welcome pages in a ViewPager, and tapping the last page opens the web activity and
 * closes this one. The inner adapter and click listener both read the activity's shared view list,
 * so the list must be filled before setAdapter is called.
 */
package com.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.garviria.R;

import java.util.ArrayList;
import java.util.List;

public class newwelcome extends Activity {
	private Activity act = this;
	private List<View> views = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.welcomemain);
		views.add(View.inflate(act, R.layout.welcome1, null));
		views.add(View.inflate(act, R.layout.welcome2, null));
		views.add(View.inflate(act, R.layout.welcome3, null));
		// Only the third page gets the listener, because it is the last entry after the three
		// adds.
		views.get(views.size() - 1).setOnClickListener(new clicklogin());
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new pageradapter());
	}

	class clicklogin implements View.OnClickListener {
		public void onClick(View v) {
			Intent it = new Intent();
			it.setClass(act, web.class);
			act.startActivity(it);
			act.finish();
		}
	}

	class pageradapter extends PagerAdapter {
		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so comparing by identity is
			// enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position));
			return views.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
