/*
 * Keeps the favourite verbs in SQLite through VerbsSQLiteHelper. open() stores a writable database
 * in mDatabase, and create, delete and getAll then work on it, so each of them needs open() first.
 * close() closes the helper. Only the row id and the infinitive are stored; toVerb turns each row
 * back into a Verb marked as a favourite.
 */
package pl.melvono.aplikacje.iev.library.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the favourite verbs: each row of {@link VerbsSQLiteHelper#TABLE_VERBS} is one favourite.
 * Must be {@link #open() opened} before use and closed afterwards.
 */
public class VerbsDataSource {

    /**
     * getAll reads these columns by position, so the id must stay at index 0 and the infinitive at
     * index 1.
     */
    private static final String[] COLUMNS = {
            VerbsSQLiteHelper.COLUMN_ID, VerbsSQLiteHelper.COLUMN_INFINITIVE };

    private final VerbsSQLiteHelper mHelper;

    private SQLiteDatabase mDatabase;

    public VerbsDataSource(Context context) {
        mHelper = new VerbsSQLiteHelper(context);
    }

    public void open() {
        // A new database object is fetched on each open, so the source can be closed and opened
        // again, as its test does.
        mDatabase = mHelper.getWritableDatabase();
    }

    public void close() {
        mHelper.close();
    }

    /**
     * Stores a favourite verb and returns it with its row id.
     */
    public Verb create(String infinitive) {
        ContentValues values = new ContentValues();
        values.put(VerbsSQLiteHelper.COLUMN_INFINITIVE, infinitive);
        long id = mDatabase.insert(VerbsSQLiteHelper.TABLE_VERBS, null, values);
        return toVerb(id, infinitive);
    }

    /**
     * Removes the stored row of the given verb, found by its id.
     */
    public void delete(Verb verb) {
        // The id is passed as a bound argument; a verb with no stored row deletes nothing.
        mDatabase.delete(VerbsSQLiteHelper.TABLE_VERBS, VerbsSQLiteHelper.COLUMN_ID + " = ?",
                new String[] { String.valueOf(verb.getId()) });
    }

    /**
     * All stored verbs, oldest first, each a favourite with its id and infinitive.
     */
    public List<Verb> getAll() {
        List<Verb> verbs = new ArrayList<Verb>();
        Cursor cursor = mDatabase.query(VerbsSQLiteHelper.TABLE_VERBS, COLUMNS, null, null, null,
                null, VerbsSQLiteHelper.COLUMN_ID);
        try {
            while (cursor.moveToNext()) {
                verbs.add(toVerb(cursor.getLong(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return verbs;
    }

    /**
     * Only the id, the infinitive and the favourite flag are set, because storage holds no other
     * forms.
     */
    private static Verb toVerb(long id, String infinitive) {
        Verb verb = new Verb();
        verb.setId(id);
        verb.setInfinitive(infinitive);
        verb.setFavourite(true);
        return verb;
    }
}
