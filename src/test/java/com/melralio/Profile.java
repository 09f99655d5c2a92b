/*
 * Writes and reads mytable directly through the app's Data class, so tests can set up or inspect a
 * saved profile without the screens. Each helper opens its own connection and closes it before
 * returning.
 */
package com.melralio;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** Test data: the saved values in rows id 1-5 of mytable, as the app's screens leave them. */
final class Profile {

    static SQLiteDatabase open() throws IOException {
        Data data = new Data(RuntimeEnvironment.getApplication());
        data.createDataBase();
        return data.getWritableDatabase();
    }

    static void save(String name, int wins, int rate, int bank, int avatar) throws IOException {
        SQLiteDatabase db = open();
        // Row 1 gets count 1 and the name in arc. The other four values go to the rows after it.
        db.execSQL("UPDATE mytable SET count = 1, arc = ? WHERE id = 1", new Object[]{name});
        int[] counts = {wins, rate, bank, avatar};
        // counts[i] goes to row i + 2, so wins, rate, bank and avatar land in rows 2 to 5. For
        // example, save("Анна", 0, 0, 0, 7) leaves 7 as row 5's count.
        for (int i = 0; i < 4; i++) {
            db.execSQL("UPDATE mytable SET count = ? WHERE id = ?", new Object[]{counts[i], i + 2});
        }
        db.close();
    }

    static int count(int id) throws IOException {
        SQLiteDatabase db = open();
        Cursor c = db.rawQuery("SELECT count FROM mytable WHERE id = ?", new String[]{String.valueOf(id)});
        // An id with no row leaves the cursor before the first row, so getInt throws.
        c.moveToFirst();
        int count = c.getInt(0);
        c.close();
        db.close();
        return count;
    }
}
