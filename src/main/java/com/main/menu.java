/*
 * Bottom tab bar holding two menubotton tabs, with the first focused at start. Pressing a tab sets
 * every tab back to normal, focuses the pressed one and stores its index in listid. The host reads
 * listid when handling clicks on the bar.
 */
package com.main;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.garviria.R;

import java.util.ArrayList;
import java.util.List;

public class menu extends LinearLayout {
	private List<menubotton> menus = null;
	/**
	 * 0 for the first tab, 1 for the second, matching the order in which the tabs are added.
	 */
	public int listid = 0;

	public menu(Context context) {
		super(context);
		LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		View view = View.inflate(context, R.layout.menu, null);
		addView(view);
		LinearLayout ln = (LinearLayout) view.findViewById(R.id.lncontext);
		lps.setMargins(0, 0, 0, 0);
		this.setGravity(Gravity.CENTER);
		menus = new ArrayList<menubotton>();
		menus.add(new menubotton(context, R.drawable.menu_11,
				R.drawable.menu_12, "首页"));
		menus.add(new menubotton(context, R.drawable.menu_41,
				R.drawable.menu_42, "我"));

		for (int i = 0; i < menus.size(); i++) {
			menus.get(i).setOnTouchListener(new myfocus());
			ln.addView(menus.get(i), lps);
		}
		// The first tab starts highlighted, matching listid's initial 0.
		menus.get(0).setFocus();
	}

	class menuclick implements View.OnClickListener {
		public void onClick(View v) {
			menubotton m = (menubotton) v;
			for (int i = 0; i < menus.size(); i++) {
				menus.get(i).setNormal();
				if (menus.get(i).equals(m)) {
					listid = i;
				}
			}
			m.setFocus();
		}
	}

	class myfocus implements View.OnTouchListener {
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			// Only the press down changes the selection; returning false leaves the event to other
			// handlers, such as click listeners.
			case MotionEvent.ACTION_DOWN:
				menubotton m = (menubotton) v;
				for (int i = 0; i < menus.size(); i++) {
					menus.get(i).setNormal();
					if (menus.get(i).equals(m)) {
						listid = i;
					}
				}
				m.setFocus();
			}
			return false;
		}

	}
}
