/*
 * Builds a vertical menu entry, an image above a centered label, and switches the image and text
 * color between normal and focused looks through setFocus and setNormal.
 */
package com.main;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class menubotton extends LinearLayout {
	/**
	 * Drawable resource ids, looked up again from resources on every look change.
	 */
	private int imageidNormal = 0;
	private int imageidFocus = 0;
	private ImageView iv = null;
	private TextView tv = null;

	public menubotton(Context context, int imageid_Normal, int imageid_Focus,
			String text) {
		super(context);
		imageidNormal = imageid_Normal;
		imageidFocus = imageid_Focus;
		this.setOrientation(VERTICAL);
		iv = new ImageView(context);
		// Only the image starts in the normal look; the text keeps its default color until
		// setNormal or setFocus runs.
		iv.setImageDrawable(getResources().getDrawable(imageidNormal));
		addView(iv);
		tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setText(text);
		addView(tv);
	}

	public String getTitle() {
		return tv.getText().toString();
	}

	public void setFocus() {
		iv.setImageDrawable(getResources().getDrawable(imageidFocus));
		tv.setTextColor(0xff0e75f5);

	}

	public void setNormal() {
		iv.setImageDrawable(getResources().getDrawable(imageidNormal));
		tv.setTextColor(0xff222222);
	}
}
