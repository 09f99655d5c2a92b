package com.melralio;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The saved profile and the questions, table mytable. The database ships in the assets and is
 * copied into the app's databases folder on the first start; later starts keep that copy.
 */
public class Data extends SQLiteOpenHelper {

    private static final String DB_NAME = "data.db";
    private final Context mContext;
    private SQLiteDatabase mDataBase;

    public Data(Context context) {
        super(context, DB_NAME, null, 1);
        mContext = context;
    }

    // Copies the bundled database into place unless a copy is there already.
    public void createDataBase() throws IOException {
        File file = mContext.getDatabasePath(DB_NAME);
        // An existing copy is kept as it is, so a changed database in the assets never replaces
        // it.
        if (file.exists()) return;
        // On a first start the databases folder may not exist yet, and the output stream cannot
        // create the file without it.
        file.getParentFile().mkdirs();
        InputStream in = mContext.getAssets().open(DB_NAME);
        OutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = in.read(buffer)) > 0) out.write(buffer, 0, length);
        out.close();
        in.close();
    }

    public void openDataBase() throws SQLException {
        // Opens the copied file directly, so createDataBase must have run first.
        mDataBase = SQLiteDatabase.openDatabase(mContext.getDatabasePath(DB_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * The schema comes with the bundled file, so nothing is built or upgraded here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) { }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }
}
