/*
 * Copies a prepackaged SQLite file from the app's assets into the app's databases folder and then
 * opens it through SQLiteOpenHelper. copyDataBase copies only when no file exists yet.
 * updateDataBase deletes the file and copies it again, but only after onUpgrade has set
 * mNeedUpdate for a newer version. DB_PATH is static, so every instance shares the folder set by
 * the most recent constructor.
 */
package com.daldanex.deylcarnegielangs;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DBHelper extends SQLiteOpenHelper{
  private static String DB_NAME = "tarih_six.db3";
  private static final int DB_VERSION = 1;
  private SQLiteDatabase mDataBase;
  private final Context mContext;
  private boolean mNeedUpdate = false;
  private static String DB_PATH = "";

  String TableName = "Content";
  String colID = "id";
  String colTitle = "title";
  String colContent = "content";
  String colReserve = "reserve";


      public DBHelper(Context context){
           super(context,DB_NAME,null,DB_VERSION);
           // On API 17 and later the folder comes from the application's data directory; older
           // versions build it from the package name.
           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
               DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
           else
               DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
           this.mContext = context;
           // The copy runs before the first open, so the helper opens the asset's tables rather
           // than a new empty file.
           copyDataBase();
           this.getReadableDatabase();
      }

      public void updateDataBase() throws IOException{
          if(mNeedUpdate){
              File dbFile = new File(DB_PATH + DB_NAME);
              if(dbFile.exists())
                  dbFile.delete();
              copyDataBase();
              mNeedUpdate = false;
          }
      }
      private boolean checkDatabase(){
          File file  = new File(DB_PATH + DB_NAME);
          return file.exists();
      }

      private void copyDataBase(){
          if(!checkDatabase()){
              // Opening and then closing makes the helper create the databases folder and an empty
              // file, which copyDBFile then overwrites; FileOutputStream needs that folder to
              // exist.
              this.getReadableDatabase();
              this.close();
              try {
                  copyDBFile();
              }catch (IOException mIOException){
                  // An IOException becomes an Error, so a failed copy stops construction instead
                  // of returning normally.
                  throw new Error("ErrorCopyingDataBase");
              }
          }
      }
      //Copying database file from assets directory
      private void copyDBFile() throws  IOException{
          InputStream mInputStream = mContext.getAssets().open(DB_NAME);
          OutputStream mOutputStream = new FileOutputStream(DB_PATH + DB_NAME);
          byte[] mBuffer = new byte[1024];
          int mLength;
          while((mLength = mInputStream.read(mBuffer))>0){
              mOutputStream.write(mBuffer,0,mLength);
          }
          mOutputStream.flush();
          mOutputStream.close();
          mInputStream.close();
      }

      public boolean openDataBase() throws SQLException{

          // CREATE_IF_NECESSARY creates an empty file when none is there. The handle is kept so
          // that close can release it.
          mDataBase = SQLiteDatabase.openDatabase(
                  DB_PATH + DB_NAME,null,SQLiteDatabase.CREATE_IF_NECESSARY);
          return mDataBase != null;

      }

      @Override
      public synchronized void close(){
          if(mDataBase != null)
              mDataBase.close();
          super.close();
      }

    @Override
    public void onCreate(SQLiteDatabase db) {


      }

      @Override
      public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
        // Only sets the flag; the file is replaced later, when updateDataBase runs.
        if(newVersion>oldVersion)
            mNeedUpdate = true;

      }

}
