/*
 * Keeps a local SQLite copy of categories and statuses in status.db. SQLiteOpenHelper opens the
 * file on the first read or write, calls onCreate once to build both tables, and calls onUpgrade
 * to drop and rebuild them when DATABASE_VERSION rises. Both create methods insert with
 * replace-on-conflict keyed by id. Every read runs a rowid-ordered query and copies each column
 * onto a fresh model; getStatuses serves all three status queries. makFav changes only the
 * favourite column of a row that is already stored.
 */
package com.syrorel.whatsappstatus.messagestatus.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syrorel.whatsappstatus.messagestatus.model.Category;
import com.syrorel.whatsappstatus.messagestatus.model.Status;

import java.util.ArrayList;

/**
 * The local cache: categories and statuses as the server sent them, each row with the page it came
 * from and the total the server reported, and the favourite flag of each status. Storing an id
 * again replaces its row.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "status.db";
    /**
     * Raising this makes onUpgrade run on the next open, which drops every cached row and every
     * favourite flag along with it.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_CATEGORY = "category";
    private static final String TABLE_STATUS = "status";

    /**
     * Both tables use this column as their TEXT primary key, and CONFLICT_REPLACE matches on it.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_IMAGE = "image";
    private static final String KEY_DESCRIPTION = "description";
    private static final String KEY_CREATED = "created";
    /**
     * The count columns noOfItems, noOfViews and noOfFavorite are TEXT because they are read back
     * with getString into the models.
     */
    private static final String KEY_NO_OF_ITEMS = "noOfItems";
    private static final String KEY_IS_POPULAR = "isPopular";
    private static final String KEY_STATUS = "status";
    private static final String KEY_CATEGORY_NAME = "categoryName";
    private static final String KEY_CATEGORY_ID = "categoryId";
    private static final String KEY_NO_OF_VIEWS = "noOfViews";
    private static final String KEY_NO_OF_FAVORITE = "noOfFavorite";
    private static final String KEY_IS_FAVORITE = "isFavorite";
    private static final String KEY_ITEM_OF_DAY = "itemOfDay";
    /**
     * Both tables have the page columns, which hold whatever currentPage and totalPage the caller
     * passed when the row was stored.
     */
    private static final String KEY_CURRENT_PAGE = "currentPage";
    private static final String KEY_TOTAL_PAGE = "totalPage";

    private static final String CREATE_TABLE_CATEGORY = "CREATE TABLE " + TABLE_CATEGORY + " ("
            + KEY_ID + " TEXT PRIMARY KEY, " + KEY_NAME + " TEXT, " + KEY_IMAGE + " TEXT, "
            + KEY_DESCRIPTION + " TEXT, " + KEY_CREATED + " TEXT, " + KEY_NO_OF_ITEMS + " TEXT, "
            + KEY_IS_POPULAR + " INTEGER, " + KEY_CURRENT_PAGE + " INTEGER, " + KEY_TOTAL_PAGE + " INTEGER)";

    private static final String CREATE_TABLE_STATUS = "CREATE TABLE " + TABLE_STATUS + " ("
            + KEY_ID + " TEXT PRIMARY KEY, " + KEY_STATUS + " TEXT, " + KEY_CATEGORY_NAME + " TEXT, "
            + KEY_CATEGORY_ID + " TEXT, " + KEY_NO_OF_VIEWS + " TEXT, " + KEY_NO_OF_FAVORITE + " TEXT, "
            + KEY_CREATED + " TEXT, " + KEY_IS_FAVORITE + " INTEGER, " + KEY_ITEM_OF_DAY + " INTEGER, "
            + KEY_CURRENT_PAGE + " INTEGER, " + KEY_TOTAL_PAGE + " INTEGER)";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_CATEGORY);
        db.execSQL(CREATE_TABLE_STATUS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the tables loses the whole cache, including favourites; onCreate then rebuilds
        // them empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STATUS);
        onCreate(db);
    }

    /**
     * Returns the new row's rowid, or -1 if the insert fails. A second call with the same id
     * replaces the whole row, so its page fields and isPopular become this call's values.
     */
    public long createCategory(Category category, int currentPage, int totalPage, boolean isPopular) {
        ContentValues values = new ContentValues();
        values.put(KEY_ID, category.id);
        values.put(KEY_NAME, category.name);
        values.put(KEY_IMAGE, category.image);
        values.put(KEY_DESCRIPTION, category.description);
        values.put(KEY_CREATED, category.created);
        values.put(KEY_NO_OF_ITEMS, category.noOfItems);
        // SQLite stores the boolean as 1 or 0, which is why getCategory compares the column with
        // 1.
        values.put(KEY_IS_POPULAR, isPopular);
        values.put(KEY_CURRENT_PAGE, currentPage);
        values.put(KEY_TOTAL_PAGE, totalPage);
        return getWritableDatabase().insertWithOnConflict(TABLE_CATEGORY, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Every stored category, in the order stored.
     */
    public ArrayList<Category> getCategory() {
        ArrayList<Category> categories = new ArrayList<>();
        // Null columns selects every column; ordering by rowid returns the rows in insertion
        // order.
        Cursor cursor = getReadableDatabase().query(TABLE_CATEGORY, null, null, null, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                Category category = new Category();
                // Columns are looked up by name, so their order in CREATE_TABLE_CATEGORY can
                // change without breaking this mapping.
                category.id = cursor.getString(cursor.getColumnIndex(KEY_ID));
                category.name = cursor.getString(cursor.getColumnIndex(KEY_NAME));
                category.image = cursor.getString(cursor.getColumnIndex(KEY_IMAGE));
                category.description = cursor.getString(cursor.getColumnIndex(KEY_DESCRIPTION));
                category.created = cursor.getString(cursor.getColumnIndex(KEY_CREATED));
                category.noOfItems = cursor.getString(cursor.getColumnIndex(KEY_NO_OF_ITEMS));
                category.isPopular = cursor.getInt(cursor.getColumnIndex(KEY_IS_POPULAR)) == 1;
                category.currentPages = cursor.getInt(cursor.getColumnIndex(KEY_CURRENT_PAGE));
                category.totallPages = cursor.getInt(cursor.getColumnIndex(KEY_TOTAL_PAGE));
                categories.add(category);
            }
        } finally {
            // Closing in finally releases the cursor even if one of the getters throws.
            cursor.close();
        }
        return categories;
    }

    /**
     * Stores a status with its page fields and favourite flag.
     */
    public long createStatus(Status status, int currentPage, int totalPage) {
        ContentValues values = new ContentValues();
        values.put(KEY_ID, status.id);
        values.put(KEY_STATUS, status.status);
        values.put(KEY_CATEGORY_NAME, status.categoryName);
        values.put(KEY_CATEGORY_ID, status.categoryId);
        values.put(KEY_NO_OF_VIEWS, status.noOfViews);
        values.put(KEY_NO_OF_FAVORITE, status.noOfFavorite);
        values.put(KEY_CREATED, status.created);
        // Boolean.TRUE.equals turns a null flag into false, so a status with no flag is stored as
        // 0. Re-storing an id replaces its row, favourite flag included, with the flag of the
        // object passed here.
        values.put(KEY_IS_FAVORITE, Boolean.TRUE.equals(status.isFavorite));
        values.put(KEY_ITEM_OF_DAY, Boolean.TRUE.equals(status.itemOfDay));
        values.put(KEY_CURRENT_PAGE, currentPage);
        values.put(KEY_TOTAL_PAGE, totalPage);
        return getWritableDatabase().insertWithOnConflict(TABLE_STATUS, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public ArrayList<Status> getStatusByCatId(String categoryId) {
        // The id is bound through the ? placeholder instead of being joined into the SQL text.
        return getStatuses(KEY_CATEGORY_ID + " = ?", new String[]{categoryId});
    }

    public ArrayList<Status> getAllStatus() {
        return getStatuses(null, null);
    }

    public ArrayList<Status> getFavoriteStatus() {
        // Favourites are stored as 1, so this selects only rows whose flag was true when written.
        return getStatuses(KEY_IS_FAVORITE + " = ?", new String[]{"1"});
    }

    /**
     * The number of stored statuses.
     */
    public long getAllStatusCount() {
        // queryNumEntries counts the rows with SELECT COUNT and builds no models.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_STATUS);
    }

    /**
     * Stores the status's favourite flag.
     */
    public int makFav(Status status) {
        ContentValues values = new ContentValues();
        values.put(KEY_IS_FAVORITE, Boolean.TRUE.equals(status.isFavorite));
        // Returns the number of rows changed: 1 when the id is stored and 0 when it is not. No row
        // is created for an unknown id.
        return getWritableDatabase().update(TABLE_STATUS, values, KEY_ID + " = ?", new String[]{status.id});
    }

    /**
     * A null selection and null arguments select every row, which is how getAllStatus works.
     */
    private ArrayList<Status> getStatuses(String selection, String[] selectionArgs) {
        ArrayList<Status> statuses = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_STATUS, null, selection, selectionArgs,
                null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                Status status = new Status();
                status.id = cursor.getString(cursor.getColumnIndex(KEY_ID));
                status.status = cursor.getString(cursor.getColumnIndex(KEY_STATUS));
                status.categoryName = cursor.getString(cursor.getColumnIndex(KEY_CATEGORY_NAME));
                status.categoryId = cursor.getString(cursor.getColumnIndex(KEY_CATEGORY_ID));
                status.noOfViews = cursor.getString(cursor.getColumnIndex(KEY_NO_OF_VIEWS));
                status.noOfFavorite = cursor.getString(cursor.getColumnIndex(KEY_NO_OF_FAVORITE));
                status.created = cursor.getString(cursor.getColumnIndex(KEY_CREATED));
                // Any stored value other than 1, including 0, reads back as false.
                status.isFavorite = cursor.getInt(cursor.getColumnIndex(KEY_IS_FAVORITE)) == 1;
                status.itemOfDay = cursor.getInt(cursor.getColumnIndex(KEY_ITEM_OF_DAY)) == 1;
                status.currentPages = cursor.getInt(cursor.getColumnIndex(KEY_CURRENT_PAGE));
                status.totallPages = cursor.getInt(cursor.getColumnIndex(KEY_TOTAL_PAGE));
                statuses.add(status);
            }
        } finally {
            cursor.close();
        }
        return statuses;
    }
}
