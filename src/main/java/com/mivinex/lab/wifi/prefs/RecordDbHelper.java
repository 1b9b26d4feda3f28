/*
 * Opens the app's record database. On first creation it makes ten tables: mobile and Wi-Fi
 * traffic, per-app traffic, Wi-Fi enhancement settings, an ad setting and notify codes.
 * RecordStore builds it with the file name and version, and onUpgrade runs when that version
 * rises.
 */
package com.mivinex.lab.wifi.prefs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RecordDbHelper extends SQLiteOpenHelper {
	
    private static final String TAG = RecordDbHelper.class.getName();

	/**
	 * onCreate runs these in order. SQLite accepts type names like long, double and varchar(20) by
	 * affinity, and monthdown is declared without a type.
	 */
	private String[] createStatements={
			"CREATE TABLE gprs_set(id integer PRIMARY KEY AUTOINCREMENT,totalsize double,usedsize double,endday integer,autooff integer,notify integer,flowwarning integer)",
			"CREATE TABLE today_gprs(id integer PRIMARY KEY AUTOINCREMENT,month integer,day integer,recordsize long,oldsize long)",
			"CREATE TABLE month_gprs(id integer PRIMARY KEY AUTOINCREMENT,month integer,day integer,size long)",
			"CREATE TABLE app_gprs(id integer PRIMARY KEY AUTOINCREMENT,packagename varchar(20),oldmonthup long,oldmonthdown long,monthup long,monthdown,dayup long,daydown long)",
			"CREATE TABLE app_gprs_date(id integer PRIMARY KEY AUTOINCREMENT,month integer,day integer)",
			"CREATE TABLE today_wifi(id integer PRIMARY KEY AUTOINCREMENT,month integer,day integer,recordsize long,oldsize long)",
			"CREATE TABLE month_wifi(id integer PRIMARY KEY AUTOINCREMENT,month integer,day integer,size long)",
			"CREATE TABLE wifi_enhance(id integer PRIMARY KEY AUTOINCREMENT,wifilevel integer,normal integer,enhance integer,open integer,notify integer,hardware integer)",
			"CREATE TABLE ad_set(id integer PRIMARY KEY AUTOINCREMENT,adwall integer)",
			"CREATE TABLE notify(id integer PRIMARY KEY AUTOINCREMENT,code integer,notify integer)"
	};
    
	public RecordDbHelper(Context context, String name,int version) {				
        super(context,name,null,version);
    }

    /** 
     * 创建数据库，根据数据库脚本创建数据库表
     */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// onCreate runs only when the database file does not exist yet, so editing this list does
		// not change an existing database.
		for(int i =0;i<createStatements.length;i++){
			db.execSQL(createStatements[i]);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        System.out.println("oldVersion = "+oldVersion+" newVersion = "+newVersion);
		// An upgrade leaves every table but ad_set untouched. ad_set is emptied and its
		// sqlite_sequence counter reset to 0, so the next AUTOINCREMENT id is 1.
		if(newVersion>oldVersion){
	        db.delete("ad_set", null, null);
	        String seq_sql="update sqlite_sequence set seq=0 where name='ad_set'";
	        db.execSQL(seq_sql);
		}
	}

}
