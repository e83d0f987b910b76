/*
 * Wraps one SQLite database file with short-lived connections. Each method builds a fresh
 * databaseHelper from the static context, opens the database, runs its SQL and closes what it
 * opened; getCursor is the exception and hands back a live cursor. The constructor that takes a
 * context must run first, because it stores that context in the static field that the no-argument
 * constructor and every later call rely on. Options are stored as text rows in r_value, read by
 * getValue and written by setValue. The counter methods build read-increment-write steps on top of
 * those two.
 */
package com.landerex;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

public class database {
	private static final String DATABASE_NAME = "m_db";
	private static int version=2;
	/**
	 * Static and shared by all instances, so the last constructor given a context decides which
	 * context every instance uses.
	 */
	private static Context ctx=null;
	public database(Context context)
	{
		ctx=context;
		new databaseHelper(ctx, DATABASE_NAME, null, version);
		new stat(context);
	}	
	/**
	 * Works only after the context-taking constructor has set ctx; otherwise every helper is built
	 * with a null context.
	 */
	public database()
	{

	}		
	public void addtable5()
	{
		// Querying sqlite_master lets the create run only when r_wfdm is missing, since zero rows
		// means the table is absent.
		String strSql="SELECT * FROM sqlite_master where type='table' and name='r_wfdm'";		
		databaseHelper dbHelper = new databaseHelper(ctx, DATABASE_NAME, null, version);        	         
    	SQLiteDatabase db = dbHelper.getReadableDatabase();            	
    	Cursor cursor = db.rawQuery(strSql, new String[]{});
    	//if table does not exist
    	if (cursor.getCount()==0)
    	{    		
    		strSql="create table r_wfdm(id integer primary key,dm varchar(10),xw varchar(200),fk varchar(4),jf varchar(4))";
    		db.execSQL(strSql);
    	}
    	cursor.close();
    	db.close();
    	dbHelper.close();  
	}
	public void setValue(String option,String value)
	{
		// Any exception in this block is caught and ignored, so callers cannot tell whether the
		// write happened.
		try {
			databaseHelper dbHelper = new databaseHelper(ctx, DATABASE_NAME, null, version);        	         
	    	SQLiteDatabase db = dbHelper.getWritableDatabase();
	    	db.setLockingEnabled(false);
	    	// Single quotes are stripped rather than escaped, because both strings are pasted
	    	// straight into the SQL text; a value of O'Neil is stored as ONeil.
	    	option=option.replace("'", "");
	    	value=value.replace("'", "");
			String strSql="select value from r_value where option='"+option+"'";		
	    	Cursor cursor = db.rawQuery(strSql, new String[]{});
	    	// No row for the option means an insert; otherwise the existing row is updated, so
	    	// writes through this method keep one row per option.
	    	if (cursor.getCount()==0)
	    	{
	    		strSql="insert into r_value(value,option)values('"+value+"','"+option+"')";
	    		db.execSQL(strSql);
	    	}
	    	else
	    	{
	    		strSql="update r_value set value='"+value+"' where option='"+option+"'";	    		
	    		db.execSQL(strSql);
	    	}
	    	cursor.close();
	    	db.close();
	    	dbHelper.close();
		} catch (Exception e) {
		}

	}	
	public void addtable()
	{
		String strSql="SELECT * FROM sqlite_master where type='table' and name='r_chatlist'";		
		databaseHelper dbHelper = new databaseHelper(ctx, DATABASE_NAME, null, version);        	         
    	SQLiteDatabase db = dbHelper.getReadableDatabase();            	
    	Cursor cursor = db.rawQuery(strSql, new String[]{});
    	//if table does not exist
    	if (cursor.getCount()==0)
    	{    		
    		String sql="create table r_chatlist(id integer primary key,d_type varchar(1),d_value varchar(1024))";
    		db.execSQL(sql);
    	}
    	cursor.close();
    	db.close();
    	dbHelper.close();  
	}	
	/**
	 * The cursor and its database stay open after return, and the caller is responsible for
	 * closing the cursor.
	 */
	public Cursor getCursor(String strSql)
	{
		databaseHelper dbHelper = new databaseHelper(ctx, DATABASE_NAME, null, version);        	         
    	SQLiteDatabase db = dbHelper.getReadableDatabase();            	
    	Cursor cursor = db.rawQuery(strSql, new String[]{});
    	return cursor;
	}
	public void showmsg(String string) 
	{          	   	
   	    	Toast.makeText(ctx, string, Toast.LENGTH_LONG).show();    	
    }		
	/**
	 * Returns true while r_vehicle holds at most three rows: 3 rows gives true and 4 rows gives
	 * false.
	 */
	public boolean addshow()
	{
		databaseHelper dbHelper = new databaseHelper(ctx, DATABASE_NAME, null, version);        	         
    	SQLiteDatabase db = dbHelper.getWritableDatabase();    	
    	String strSql="select * from r_vehicle";
    	Cursor cursor = db.rawQuery(strSql, new String[]{});
    	int count=cursor.getCount();
    	Log.d("test1", Integer.toString(count));
    	cursor.close();
    	db.close();
    	dbHelper.close();  
    	boolean s=true;
    	if(count>3)
    		s=false;
    	return s;
	}
	/**
	 * Returns true only if execSQL raised no exception; any error, such as bad SQL, yields false.
	 */
	public boolean exec(String strSql)
	{
		boolean done;
		try {
				databaseHelper dbHelper = new databaseHelper(ctx, DATABASE_NAME, null, version);        	         
		    	SQLiteDatabase db = dbHelper.getWritableDatabase();    	
		    	db.execSQL(strSql);
		    	db.close();
		    	dbHelper.close();  		    		    	
		    	done=true;
		} catch (Exception e) {
			done=false;
		}
	    	return done;
	}	
	/**
	 * Binds the option as a parameter. A missing option returns the empty string, which the
	 * counters below treat as never set.
	 */
	public String getValue(String option)
	{
		databaseHelper dbHelper = new databaseHelper(ctx, DATABASE_NAME, null, version);        	         
    	SQLiteDatabase db = dbHelper.getWritableDatabase();    	
    	String strSql="select value from r_value where option=?";
    	Cursor cursor = db.rawQuery(strSql, new String[]{option});
    	String returnString="";
    	if(cursor.getCount()!=0)
    	{
    		cursor.moveToFirst();
    		returnString=cursor.getString(0);
    	}
    	cursor.close();
    	db.close();
    	dbHelper.close();  
    	return returnString;
	}
	public void addquery()
	{
		// An empty value counts as the first query, so 1 is stored; a stored "4" becomes "5". A
		// non-numeric stored value makes parseInt throw.
		String s=getValue("qcount");
		if(s.length()==0)
			setValue("qcount", "1");
		else
		{
			int q=Integer.parseInt(s);
			q=q+1;
			setValue("qcount",Integer.toString(q));
		}
	}
	public void addfail()
	{
		String s=getValue("fail");
		if(s.length()==0)
			setValue("fail", "1");
		else
		{
			int q=Integer.parseInt(s);
			q=q+1;
			setValue("fail",Integer.toString(q));
		}
	}
	/**
	 * Adds wfs to the running total: starting empty, wfs 3 stores "3", and a later wfs 2 stores
	 * "5".
	 */
	public void addwfs(int wfs)
	{
		String s=getValue("wfs");
		if(s.length()==0)
			setValue("wfs", Integer.toString(wfs));
		else
		{
			int q=Integer.parseInt(s);
			q=q+wfs;
			setValue("wfs",Integer.toString(q));
		}
	}	
}
