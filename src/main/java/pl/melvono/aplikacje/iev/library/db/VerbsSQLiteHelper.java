/*
 * Opens or creates verbs.db, which holds one table of autoincrement ids and non-null infinitive
 * text. SQLiteOpenHelper calls onCreate when the database is new and onUpgrade when its stored
 * version is below DATABASE_VERSION, and an upgrade discards all rows.
 */
package pl.melvono.aplikacje.iev.library.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class VerbsSQLiteHelper extends SQLiteOpenHelper {

    public static final String TABLE_VERBS = "verbs";

    public static final String COLUMN_ID = "id";

    public static final String COLUMN_INFINITIVE = "infinitive";

    private static final String DATABASE_NAME = "verbs.db";

    /**
     * Raising this makes the next open run onUpgrade, which drops the table along with its data.
     */
    private static final int DATABASE_VERSION = 1;

    // Database creation SQL statement
    private static final String DATABASE_CREATE = "create table " + TABLE_VERBS + "("
            + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_INFINITIVE + " text not null);";

    public VerbsSQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(VerbsSQLiteHelper.class.getName(),
                "Upgrading database from version "
                        + oldVersion
                        + " to "
                        + newVersion
                        + ", which will destroy all old data");
        // IF EXISTS lets the drop succeed even when the table is absent; onCreate then rebuilds
        // the empty schema.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_VERBS);
        onCreate(db);
    }

}
