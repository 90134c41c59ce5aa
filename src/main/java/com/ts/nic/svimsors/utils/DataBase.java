/*
 * Keeps a local SQLite database of three lookup tables, for states, districts and departments,
 * filled from CSV files in the app's assets and read back through query methods that return
 * Cursors. SQLiteOpenHelper calls onCreate on first open, which creates the tables and then
 * imports the files; onUpgrade from a version below 2 reruns onCreate. openDB must run before any
 * query method, because every query reads the handle it sets. Each query selects all columns,
 * binds its filters as ? arguments and sorts some results by a name column.
 */
package com.ts.nic.svimsors.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Defines the Local Offline DB of Application. DataBase creation, version handling,
 * Data deletion, selection and other action.
 */

public class DataBase extends SQLiteOpenHelper{

	private static final String DATABASE_NAME = "svims.db";
	/**
	 * Android compares this with the version stored in the database file; raising it makes the
	 * next open call onUpgrade, which acts only when the old version is below 2.
	 */
	private static final int DATABASE_VERSION = 2;

	private static final String StateMaster = "StateMaster";
	private static final String StateMaster_COL_0_StateCode = "StateCode";
	private static final String StateMaster_COL_1_State = "State";
	private static final String StateMaster_COL_2_State_tel = "State_tel";

	private static final String DistrictMaster = "DistMaster";
	private static final String DistrictMaster_COL_0_DistrctCode = "DistCode";
	private static final String DistrictMaster_COL_1_DistrctName = "DistName";
	private static final String DistrictMaster_COL_2_StateCode = "StateCode";
	private static final String DistrictMaster_COL_3_DistName_tel = "DistName_tel";

	private static final String Dept_Master = "Dept_Master";
	private static final String Dept_Master_COL_0_Dcode = "Dcode";
	private static final String Dept_Master_COL_1_Dname = "Dname";
	private static final String Dept_Master_COL_2_Avail_days = "Avail_days";
	private static final String Dept_Master_COL_3_Room_no = "Room_no";
	private static final String Dept_Master_COL_4_Dname_tel = "Dname_tel";


	/**
	 * Null until openDB runs; every query method uses it without a check, so calling one first
	 * throws NullPointerException.
	 */
	private SQLiteDatabase sqliteDBInstance = null;
	/**
	 * Kept so importFromAssets can reach the asset files while onCreate runs.
	 */
	private Context myContext;

	public DataBase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.myContext = context;

	}


	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		// All columns are TEXT with no key or constraint, so codes compare as strings and repeated
		// rows are allowed. IF NOT EXISTS lets onUpgrade rerun this without failing on tables that
		// already exist.
		sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + StateMaster + " (" + StateMaster_COL_0_StateCode
				+ " TEXT, " + StateMaster_COL_1_State + " TEXT, " + StateMaster_COL_2_State_tel + " TEXT)");
		sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + DistrictMaster + " (" + DistrictMaster_COL_0_DistrctCode
				+ " TEXT, " + DistrictMaster_COL_1_DistrctName + " TEXT, " + DistrictMaster_COL_2_StateCode + " TEXT, "
				+ DistrictMaster_COL_3_DistName_tel + " TEXT)");
		sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + Dept_Master + " (" + Dept_Master_COL_0_Dcode + " TEXT, "
				+ Dept_Master_COL_1_Dname + " TEXT, " + Dept_Master_COL_2_Avail_days + " TEXT, "
				+ Dept_Master_COL_3_Room_no + " TEXT, " + Dept_Master_COL_4_Dname_tel + " TEXT)");
		// Imports come after the three CREATE statements because each insert needs its table; the
		// column order passed here must match the field order in each CSV file.
		importFromAssets(sqLiteDatabase, "StateMaster.csv", StateMaster, StateMaster_COL_0_StateCode,
				StateMaster_COL_1_State, StateMaster_COL_2_State_tel);
		importFromAssets(sqLiteDatabase, "DistMaster.csv", DistrictMaster, DistrictMaster_COL_0_DistrctCode,
				DistrictMaster_COL_1_DistrctName, DistrictMaster_COL_2_StateCode, DistrictMaster_COL_3_DistName_tel);
		importFromAssets(sqLiteDatabase, "AddedDepts.csv", Dept_Master, Dept_Master_COL_0_Dcode, Dept_Master_COL_1_Dname,
				Dept_Master_COL_2_Avail_days, Dept_Master_COL_3_Room_no, Dept_Master_COL_4_Dname_tel);
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
		// Only an upgrade from version 1 reaches onCreate; tables that already exist are kept and
		// the CSV rows are inserted into them as well, with no key to stop repeats.
		if(oldVersion < 2){
			Log.i("versions====",oldVersion+"/"+newVersion);
			onCreate(sqLiteDatabase);
		}
	}

	/**
	 * The first call opens a writable database. Each later call reuses the open handle.
	 */
	public void openDB() throws SQLException{
		if(sqliteDBInstance == null)
			sqliteDBInstance = getWritableDatabase();
	}

	public Cursor getAllData(){

		// Returns every state sorted by the State column, compared as text.
		return sqliteDBInstance.query(StateMaster, null, null, null, null, null, StateMaster_COL_1_State, null);
	}

	public Cursor getAllData_From_District(){

		// Queries StateMaster with no filter or sort, so rows come in whatever order SQLite
		// returns them.
		return sqliteDBInstance.query(StateMaster, null, null, null, null, null, null, null);
	}

	public Cursor getSelected_Dist(String state_code){
		// String.valueOf on a null code gives the text "null", so a null argument matches only
		// rows whose StateCode is that text; results are sorted by district name.
		return sqliteDBInstance.query(DistrictMaster, null, DistrictMaster_COL_2_StateCode+"=?",
				new String[]{String.valueOf(state_code)}, null, null, DistrictMaster_COL_1_DistrctName, null);
	}

	public Cursor getDept_name_From_Dept(){
		return sqliteDBInstance.query(Dept_Master, null, null, null, null, null, Dept_Master_COL_1_Dname, null);
	}


	public Cursor getSelected_Dept_Name(String dcode){
		// Matches Dcode exactly as text, so "019" would not match a stored "19".
		return sqliteDBInstance.query(Dept_Master, null, Dept_Master_COL_0_Dcode+"=?",
				new String[]{String.valueOf(dcode)}, null, null, null, null);

	}

	public Cursor getSelected_Dist_name(String state_code,String dist_code){
		// Both codes must match in the same row; with state "1" and district "5" only rows having
		// StateCode "1" and DistCode "5" come back.
		return sqliteDBInstance.query(DistrictMaster, null, DistrictMaster_COL_2_StateCode+"=?" +
						" and "+DistrictMaster_COL_0_DistrctCode+"=?",
				new String[]{String.valueOf(state_code), String.valueOf(dist_code)}, null, null, null, null);

	}

	public Cursor getSelected_State_name(String state_code){
		// The table has no key, so more than one row can share a StateCode and all of them are
		// returned.
		return sqliteDBInstance.query(StateMaster, null, StateMaster_COL_0_StateCode+"=?",
				new String[]{String.valueOf(state_code)}, null, null, null, null);

	}

	public Cursor getSelected_Mand(String State_code,String dist_code){
		// Runs the same DistMaster query as getSelected_Dist_name, filtering by state and district
		// code.
		return sqliteDBInstance.query(DistrictMaster, null, DistrictMaster_COL_2_StateCode+"=?" +
						" and "+DistrictMaster_COL_0_DistrctCode+"=?",
				new String[]{String.valueOf(State_code), String.valueOf(dist_code)}, null, null, null, null);
	}

	private long insertDeptMaster(SQLiteDatabase sqLiteDatabase){
			Log.i("versions==1==","ttt");
			ContentValues values = new ContentValues();
		    values.put(Dept_Master_COL_0_Dcode, "19");
			values.put(Dept_Master_COL_0_Dcode, "49");
			values.put(Dept_Master_COL_0_Dcode, "54");
			values.put(Dept_Master_COL_0_Dcode, "56");
			values.put(Dept_Master_COL_0_Dcode, "58");


			values.put(Dept_Master_COL_1_Dname, "Plastic Surgery");
			values.put(Dept_Master_COL_1_Dname, "ENT");
			values.put(Dept_Master_COL_1_Dname, "Otorhinolaryngology");
			values.put(Dept_Master_COL_1_Dname, "Tuberculosis and Respiratory Diseases");
			values.put(Dept_Master_COL_1_Dname, "Physiotheraphy");


			values.put(Dept_Master_COL_4_Dname_tel, "\u0c1a\u0c30\u0c4d\u0c2e\u0c3e\u0c28\u0c3f\u0c15\u0c3f \u0c38\u0c02\u0c2c\u0c02\u0c26\u0c3f\u0c02\u0c1a\u0c3f\u0c28 \u0c36\u0c38\u0c4d\u0c24\u0c4d\u0c30\u0c1a\u0c3f\u0c15\u0c3f\u0c24\u0c4d\u0c38");
			values.put(Dept_Master_COL_4_Dname_tel, "\u0c08\u0c0e\u0c28\u0c4d\u0c1f\u0c40");
			values.put(Dept_Master_COL_4_Dname_tel, "\u0c1a\u0c46\u0c35\u0c3f, \u0c2e\u0c41\u0c15\u0c4d\u0c15\u0c41, \u0c17\u0c4a\u0c02\u0c24\u0c41 \u0c36\u0c3e\u0c16 / \u0c35\u0c3f\u0c2d\u0c3e\u0c17\u0c2e\u0c41\n");
			values.put(Dept_Master_COL_4_Dname_tel, "\u0c15\u0c4d\u0c37\u0c2f\u0c35\u0c4d\u0c2f\u0c3e\u0c27\u0c3f \u0c2e\u0c30\u0c3f\u0c2f\u0c41 \u0c36\u0c4d\u0c35\u0c3e\u0c38\u0c15\u0c4b\u0c36 \u0c35\u0c4d\u0c2f\u0c3e\u0c27\u0c41\u0c32\u0c41");
			values.put(Dept_Master_COL_4_Dname_tel, "\u0c2b\u0c3f\u0c1c\u0c3f\u0c2f\u0c4b\u0c25\u0c46\u0c30\u0c2a\u0c40");



			return  sqLiteDatabase.insert(Dept_Master, null, values);

	}


	/**
	 * Fills a table from a CSV file in assets whose fields come in the order of the given
	 * columns. A single ContentValues is reused for every row. Every key is overwritten on each
	 * line, so no field carries over from the previous row. An empty file stops at the header
	 * read and inserts nothing.
	 */
	private void importFromAssets(SQLiteDatabase sqLiteDatabase, String fileName, String table, String... columns){
		ContentValues values = new ContentValues();
		// UTF-8 decoding keeps non-ASCII text in the CSV fields intact, and try-with-resources
		// closes the asset stream even when a line throws.
		try (BufferedReader reader = new BufferedReader(
				new InputStreamReader(myContext.getAssets().open(fileName), "UTF-8"))) {
			// skip the header line
			reader.readLine();

			String line;
			// A blank line splits to one empty field, so with two or more columns the read of
			// index 1 throws.
			while ((line = reader.readLine()) != null) {

				// The limit keeps any extra commas inside the last field. For example, with five
				// columns "19,ENT,Mon,12,a,b" gives the Telugu field "a,b". A line with fewer
				// fields throws when the missing index is read.
				String[] str = line.split(",", columns.length);

				for (int i = 0; i < columns.length; i++) {
					// Field i goes into columns[i]; for StateMaster the line "1,Name,Text" gives
					// StateCode "1", State "Name" and State_tel "Text". Fields are not trimmed, so
					// " ENT" keeps its leading space.
					values.put(columns[i], str[i]);
				}
				// insert reports a failed row by returning -1 rather than throwing, so the loop
				// goes on with the next line.
				sqLiteDatabase.insert(table, null, values);

			}
		}catch (Exception e){

			// Any exception, such as a missing asset or a short line, ends the import of this file
			// only; rows inserted before it stay, and onCreate moves on to the next file.
			Log.i("error-1-in tb creation", "" + e.toString());
		}
	}


}
