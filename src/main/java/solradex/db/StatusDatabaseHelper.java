/*
 * Stores favourite status texts in a local SQLite database managed through SQLiteOpenHelper. A
 * favourite is added as a row whose is_fav is "1". Lookups match the status column by substring.
 * Removal first resolves the matching row's _id and then deletes by that id. Each method gets its
 * database from the helper, which creates both tables on first open and drops and recreates them
 * when DATABASE_VERSION rises.
 */
package solradex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StatusDatabaseHelper extends SQLiteOpenHelper {

    //database info
    private static final String DATABASE_NAME = "status.db";
    /**
     * Raising this value makes onUpgrade run, which drops both tables and every saved favourite.
     */
    private static final int DATABASE_VERSION = 1;

    //table details
    private static final String TABLE_FAVOURITES = "favourite";
    private static final String TABLE_FAVOURITES_DP = "favourite_dp";

    //table fields
    private static final String KEY_ID = "_id";
    private static final String KEY_STATUS = "status";
    private static final String KEY_IS_FAV = "is_fav";

    public StatusDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    public Cursor getFavourites() {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_FAVOURITES;
        // The returned cursor is left open, so the caller owns it and must close it.
        Cursor cursor = db.rawQuery(query, null);
        return cursor;
    }

    public boolean addFavourite(String status) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_STATUS, status);
        // The flag is stored as the text "1" because the column is declared TEXT.
        values.put(KEY_IS_FAV, "1");
        long id = db.insert(TABLE_FAVOURITES, null, values);

        return true;
    }

    //Counting
    public int countFavourites(String status) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Wrapping status in % makes this a substring match, so searching "hi" also finds a stored
        // "this". Any % or _ inside status acts as a wildcard too.
        Cursor cursor = db.query(TABLE_FAVOURITES, new String[]{KEY_ID, KEY_STATUS, KEY_IS_FAV}, KEY_STATUS + " LIKE ?", new String[]{"%" + status + "%"}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(cursor.getColumnIndex(KEY_ID));
                String isFav = cursor.getString(cursor.getColumnIndex(KEY_IS_FAV));
                String statusRet = cursor.getString(cursor.getColumnIndex(KEY_STATUS));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return cursor.getCount();
    }

    /**
     * Returns the _id of the last matching row the cursor visits, or 0 when no row matches.
     */
    public int getFavouriteId(String status) {
        int id = 0;
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.query(TABLE_FAVOURITES, new String[]{KEY_ID, KEY_STATUS, KEY_IS_FAV}, KEY_STATUS + " LIKE ?", new String[]{"%" + status + "%"}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                int idRet = cursor.getInt(cursor.getColumnIndex(KEY_ID));
                id = idRet;
            } while (cursor.moveToNext());
        }
        cursor.close();
        return id;
    }

    public boolean removeFavourite(String status) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The id is resolved first and placed into the where clause, so an unmatched status yields
        // "_id=0". The result is true only if at least one row was deleted.
        boolean removed = db.delete(TABLE_FAVOURITES, KEY_ID + "=" + getFavouriteId(status), null) > 0;
        return removed;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables use the same three columns, and _id INTEGER PRIMARY KEY aliases SQLite's
        // rowid.
        String CREATE_TABLE = "CREATE TABLE " + TABLE_FAVOURITES + "(" + KEY_ID + " INTEGER PRIMARY KEY, " + KEY_STATUS + " TEXT, " + KEY_IS_FAV + " TEXT" + ")";
        db.execSQL(CREATE_TABLE);
        CREATE_TABLE = "CREATE TABLE " + TABLE_FAVOURITES_DP + "(" + KEY_ID + " INTEGER PRIMARY KEY, " + KEY_STATUS + " TEXT, " + KEY_IS_FAV + " TEXT" + ")";
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVOURITES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVOURITES_DP);
        // Recreating the tables after the drops leaves them empty at the new version.
        onCreate(db);
    }
}
