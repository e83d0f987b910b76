/*
 * A TextView shown as a one-pixel-high, opaque light grey strip.
 */
package com.landerex;

import android.content.Context;
import android.widget.TextView;

public class line extends TextView {

	public line(Context context) {
		super(context);
		setHeight(1);
		setBackgroundColor(0xffdddddd);
	}

}
