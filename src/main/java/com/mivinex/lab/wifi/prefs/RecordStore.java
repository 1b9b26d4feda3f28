/*
 * Reads and writes the record tables in the database file "rp.db" through RecordDbHelper, opened
 * once in the constructor. Most tables hold one row: the upsert methods update row id 1 when any
 * row exists and insert otherwise. The query methods read a column from the first row and fall
 * back to -1 or 0 when the table is empty or the read fails. clearTable empties a table and resets
 * its id counter, so the next insert gets id 1 again and lines up with the update by id 1.
 */
package com.mivinex.lab.wifi.prefs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class RecordStore {
	private static final String TAG = RecordStore.class.getName();


	private static final String PREFS_DB_FILE = "rp";
	/**
	 * Raising this number makes RecordDbHelper.onUpgrade run on the next open, which empties
	 * ad_set.
	 */
	private static int DB_VERSION = 7;
    private Context context=null;
    public SQLiteDatabase database =null;
    private RecordDbHelper helper=null;
    
    public RecordStore(Context context){
        this.context=context;
        openDatabase();
    }

    private synchronized void openDatabase() {
        helper=new RecordDbHelper(context, PREFS_DB_FILE+".db", RecordStore.DB_VERSION);
        try {
            // When getWritableDatabase throws, getReadableDatabase is tried instead; if that also
            // throws, the constructor throws.
            database = helper.getWritableDatabase();// 获得可写的数据库
        } catch (Exception e) {
            database = helper.getReadableDatabase();// 获得可读的数据库
        };
    }
	
    public final void close(){
    	this.helper.close();
    	// The helper is closed first, then the database; nothing here reopens the store
    	// afterwards.
    	this.database.close();
    }

    public final void clearTable(String tableName) {
    	// The delete uses tableName as given; only the sequence reset binds it as a parameter.
    	database.delete(tableName, null, null);
    	//重新设置序列起始值
    	String seq_sql="update sqlite_sequence set seq=0 where name=?";
    	database.execSQL(seq_sql, new Object[]{tableName});
    }

    public final void upsertInt(String table,String updateItem,int value){
        Cursor cursor = null;
        try{
           // All rows are queried only to learn whether the table is empty.
           cursor =database.query(table, null, null, null, null, null, null);
           ContentValues cv = new ContentValues();
           cv.put(updateItem, value);
           // If the single row's id is not 1, for example after rows were deleted without
           // clearTable, the update matches nothing and the value is not saved. Any exception is
           // dropped without a trace.
           if(cursor.moveToNext()){   
               // update 
               database.update(table, cv, "id=?",new String[]{"1"});
           }else{   
               // insert 
               database.insert(table, updateItem, cv);
           }
        }catch (Exception e) {
        }finally{
        	if(cursor!=null) cursor.close();
        }
    }
    public final void upsertDouble(String table,String updateItem,double value){
        Cursor cursor = null;
        try{
           // Same steps as upsertInt, storing a double.
           cursor =database.query(table, null, null, null, null, null, null);
           ContentValues cv = new ContentValues();
           cv.put(updateItem, value);
           if(cursor.moveToNext()){   
               // update 
               database.update(table, cv, "id=?",new String[]{"1"});
           }else{   
               // insert 
               database.insert(table, updateItem, cv);
           }
        }catch (Exception e) {
        }finally{
        	if(cursor!=null) cursor.close();
        }
    }

    /**
     * 该表只有一行数值或者为空，
     */
    public final int queryInt(String tableName,String queryItem) {
    	int size = -1;
        Cursor cursor = null;
        try{
        	cursor =database.query(tableName, null, null, null, null, null, null);
	        if(cursor.moveToNext()){   
	        	// A missing column gives index -1, so getInt throws and -1 is returned, the same
	        	// as for an empty table.
	        	size = cursor.getInt(cursor.getColumnIndex(queryItem));
	        }
        }catch (Exception e) {
        	size = -1;
        }finally{
        	if(cursor!=null) cursor.close();
        }
        return size;
    }
    
    public final double queryDouble(String tableName,String queryItem) {
    	// 0 is returned for an empty table, a missing column or an error, so none of these can be
    	// told apart from a stored 0.
    	double size = 0;
        Cursor cursor = null;
        try{
	        cursor =database.query(tableName, null, null, null, null, null, null);
	        if(cursor.moveToNext()){   
	        	size = cursor.getDouble(cursor.getColumnIndex(queryItem));
	        }
        }catch (Exception e) {
        	size = 0;
        }finally{
        	if(cursor!=null) cursor.close();
        }
        return size;
    }
    public final Cursor queryAll(String tableName){
    	// The caller owns the returned cursor and must close it.
    	return database.query(tableName, null, null, null, null, null, null);
    }

    /**
     * 该表只有一行数值或者为空，
     */
    public final long queryLong(String tableName,String queryItem) {
    	// As in queryDouble, 0 stands for empty, missing or failed.
    	long size = 0;
        Cursor cursor = null;
        try{
        	cursor =database.query(tableName, null, null, null, null, null, null);
	        if(cursor.moveToNext()){   
	        	size = cursor.getLong(cursor.getColumnIndex(queryItem));
	        }
        }catch (Exception e) {
        	size = 0;
        }finally{
        	if(cursor!=null) cursor.close();
        }
        return size;
    }

    
    /**
     * 该表只有一行数值或者为空，
     */
   public final void upsertTodayRecord(String tableName,int month,int day,long recordsize,long oldsize){
       // Writes all four columns at once, so each call replaces the whole day record. The
       // nullColumnHack is null because cv is never empty.
       Cursor cursor = null;
       try{
          cursor =database.query(tableName, null, null, null, null, null, null);
          ContentValues cv = new ContentValues();
          cv.put("month", month);
          cv.put("day", day);
          cv.put("recordsize", recordsize);
          cv.put("oldsize", oldsize);
          if(cursor.moveToNext()){   
              // update 
              database.update(tableName, cv, "id=?",new String[]{"1"});
          }else{   
              // insert 
              database.insert(tableName, null, cv);
          }
       }catch (Exception e) {
       }finally{
       	if(cursor!=null) cursor.close();
       }
   }
    /**
     * 该表按日期每次新增一行数据
     * @param size
     */
   public final void insertMonthRecord(String tablename,int month,int day,long size){
       // Each call adds a row without checking for an existing month and day, so two calls for one
       // day leave two rows.
       ContentValues cv = new ContentValues();
       cv.put("month", month);
       cv.put("day", day);
       cv.put("size", size);
       database.insert(tablename, null, cv);
   }
   /**
    * 该表只有一行数值或者为空，
    */
  public final void upsertTodayRecordAlt(String tableName,int month,int day,long recordsize,long oldsize){
      // Same steps as upsertTodayRecord, with the same update-or-insert on row id 1.
      Cursor cursor = null;
      try{
         cursor =database.query(tableName, null, null, null, null, null, null);
         ContentValues cv = new ContentValues();
         cv.put("month", month);
         cv.put("day", day);
         cv.put("recordsize", recordsize);
         cv.put("oldsize", oldsize);
         if(cursor.moveToNext()){   
             // update 
             database.update(tableName, cv, "id=?",new String[]{"1"});
         }else{   
             // insert 
             database.insert(tableName, null, cv);
         }
      }catch (Exception e) {
      }finally{
      	if(cursor!=null) cursor.close();
      }
  }
    
}
