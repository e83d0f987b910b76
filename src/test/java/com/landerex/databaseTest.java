/*
 * Checks that database.setValue stores a key, that a second call replaces the value rather than
 * adding a row, and that apostrophes are dropped from stored values.
 */
package com.landerex;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.main.welcome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class databaseTest {
	@Test
	public void setValueInsertsThenUpdatesOneRow() {
		Robolectric.buildActivity(welcome.class).setup();
		database db = new database();
		// A key that was never set reads back as the empty string, not null.
		assertEquals("", db.getValue("city"));
		db.setValue("city", "鄂尔多斯");
		assertEquals("鄂尔多斯", db.getValue("city"));
		db.setValue("city", "it's");
		assertEquals("its", db.getValue("city"));
		Cursor cursor = db.getCursor("select * from r_value where option='city'");
		assertEquals(1, cursor.getCount());
		cursor.close();
	}
}
