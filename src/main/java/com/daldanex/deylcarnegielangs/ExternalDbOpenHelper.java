/*
 * Gives read-write access to a prepackaged SQLite database stored in the assets under the given
 * name. The constructor records the folder and the name and then calls openDataBase. That method
 * runs createDataBase, which copies the asset only when the file on disk is missing, empty or
 * can't be opened, and then opens the file into the database field. DB_PATH and DB_NAME are
 * static, so a later instance with another name changes the path that every instance uses.
 * removeDatabase deletes the file and clears the field, so the next openDataBase copies the asset
 * again.
 */
package com.daldanex.deylcarnegielangs;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ExternalDbOpenHelper extends SQLiteOpenHelper {

    public static String DB_PATH;
    public static String DB_NAME;
    public SQLiteDatabase database;

    public final Context context;


    public ExternalDbOpenHelper(Context context, String databaseName, int databaseVersion) {
        super(context,databaseName,null,databaseVersion);
        this.context = context;
        // The context's own databases folder, where getReadableDatabase opens the same name.
        DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        DB_NAME = databaseName;
        openDataBase();
    }

    private boolean checkDataBase(){
        File dbFile = new File(DB_PATH + DB_NAME);
        // A zero-length file counts as absent, and so does one that SQLite can't open read-write.
        // The test connection is closed straight away.
        if (dbFile.exists()&&dbFile.length()!=0) {
            try {
                SQLiteDatabase checkDb =
                        SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
                                SQLiteDatabase.OPEN_READWRITE);
                if (checkDb != null) {
                    checkDb.close();
                    return true;
                }
            } catch (SQLException e) {
                Log.i("daldanex", "Error while checking db");
            }
        }
        return false;
    }

    public SQLiteDatabase getDb() {
        return database;
    }

    private void copyDataBase() {
        //open local db as input stream
        try {
            InputStream mInput = context.getAssets().open(DB_NAME);
            FileOutputStream mOutput = new FileOutputStream(DB_PATH + DB_NAME);
            byte[] mBuffer = new byte[1024];
            int mLength;
            while ((mLength = mInput.read(mBuffer)) > 0) {
                mOutput.write(mBuffer, 0, mLength);
            }
            mOutput.close();
            mInput.close();
            Log.i("daldanex", "database copied");
        } catch (Exception e) {
            Log.i("daldanex", "error copy db: " + e.getMessage());
        }
    }

    @Override
    public void close() {
        try {
            if (database != null) {
                database.close();
            }
            super.close();
        } catch (Exception e) {
            Log.i("daldanex", e.getMessage());
        }
    }

    public void createDataBase() {
        if (!checkDataBase()) {
            // The open-and-close makes SQLiteOpenHelper create the databases folder and a file,
            // which the copy then overwrites.
            getReadableDatabase();
            close();
            copyDataBase();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("daldanex", "on create db");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("daldanex", "on upgrade " + oldVersion + ", " + newVersion);
    }

    public SQLiteDatabase openDataBase() throws SQLException {
        String myPath = DB_PATH + DB_NAME;
        // Once database is set, later calls return the same handle without checking or copying.
        if(database == null ) {
            createDataBase();
            database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
        }
        return database;
    }

    public void removeDatabase() {
        try {
            close();
            context.deleteDatabase(DB_NAME);
            // Clearing the field makes the next openDataBase run the check and the copy again.
            this.database = null;
            Log.i("daldanex", "deleted db: " + DB_NAME);
        } catch (Exception e) {
            Log.i("daldanex", "error while deleting db: " + e.getMessage());
        }
    }
}
