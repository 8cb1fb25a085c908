/*
 * Renders one database row in a WebView, styled with the background and text colours kept in the
 * "color" SharedPreferences file. onCreate writes default colours on first run, opens the bundled
 * database and renders the row whose id arrives as the cat_id extra. The options menu opens
 * ColorPickerDialog with the current colour. This activity is the dialog's listener: on OK it
 * stores the picked colour and renders again. setContentInWebView reloads the colours from
 * preferences on every call, so a change must be committed before it runs.
 */
package com.daldanex.deylcarnegielangs;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class WebViewActivity extends AppCompatActivity
        implements ColorPickerDialog.NoticeDialogListener {

    //VARIABLES FOR DB
    WebView wvMain;
    ExternalDbOpenHelper dbh;
    SQLiteDatabase db;
    Cursor mcur;
    /**
     * Id of the row to render, read once in onCreate and used in the query's WHERE clause.
     */
    Integer cat_id;

    /**Colors-variables */
    int BackColorR;
    /**
     * These channels mirror the preferences. setContentInWebView reloads them before each render,
     * and the menu passes them to the picker.
     */
    int BackColorG;
    int BackColorB;
    int TextColorR;
    int TextColorG;
    int TextColorB;
    int TextSize;

    SharedPreferences sPref;

    ColorPickerDialog cpDialog;
    /**
     * Records which colour the open picker edits. onDialogPositiveClick checks only
     * TextColorDialog and treats false as the background.
     */
    Boolean BackroundColorDialog=false;
    Boolean TextColorDialog=false;

    //переменные для баннера Admob
    private AdView mAdView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);

        //Adds banner
        mAdView=findViewById(R.id.adView);
        AdRequest adRequest= new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //проверяем на запуск впервые и задаем значения цвета шрифта и фона
        sPref=getSharedPreferences("color",MODE_PRIVATE);
        // The initialized key marks that the defaults were written once. The same values appear as
        // the restore item's values and as the fallbacks in setContentInWebView, so a change must
        // be made in all three places.
        if (!sPref.contains("initialized")){
            SharedPreferences.Editor e=sPref.edit();
            e.putBoolean("initialized",true);
            e.putInt("BCRED",255);
            e.putInt("BCGREEN",253);
            e.putInt("BCBLUE",241);
            e.putInt("TXTRED",0);
            e.putInt("TXTGREEN",0);
            e.putInt("TXTBLUE",0);
            // commit writes synchronously, so the first render below already reads these values.
            e.commit();
        }

//initialize db and webview object
        wvMain = findViewById(R.id.wvContent);
        wvMain.getSettings().setBuiltInZoomControls(true);
        wvMain.getSettings().setDisplayZoomControls(false);

        //Get read access to db
        dbh = new ExternalDbOpenHelper(getApplicationContext(), MainActivity.DB_NAME, MainActivity.DB_VERSION);
        db = dbh.getReadableDatabase();


        //получаем данные из Intent
        cat_id = getIntent().getIntExtra("cat_id", 0);


        setContentInWebView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //method, which track click of menuitem, pass Bundle and call for FragmentDialog
        Bundle bundle=new Bundle();

        switch (item.getItemId()){

            case R.id.WVMenuBackColor :
                BackroundColorDialog=true;
                TextColorDialog=false;
                bundle.putInt("RED",BackColorR);
                bundle.putInt("GREEN",BackColorG);
                bundle.putInt("BLUE",BackColorB);
                //create and show colorpicker dialog with additional arguments
                cpDialog= new ColorPickerDialog();
                cpDialog.setArguments(bundle);
                cpDialog.show(getSupportFragmentManager(),"colorpicker");
                break;
            case R.id.WVMenuTextColor :
                BackroundColorDialog=false;
                TextColorDialog=true;
                bundle.putInt("RED",TextColorR);
                bundle.putInt("GREEN",TextColorG);
                bundle.putInt("BLUE",TextColorB);


                //create and show colorpicker dialog with additional arguments

                cpDialog= new ColorPickerDialog();
                cpDialog.setArguments(bundle);
                cpDialog.show(getSupportFragmentManager(),"colorpicker");
                break;


            case R.id.WVMenuRestoreColors:{
                sPref=getSharedPreferences("color",MODE_PRIVATE);
                SharedPreferences.Editor e=sPref.edit();
                e.putBoolean("initialized",true);
                e.putInt("BCRED",255);
                e.putInt("BCGREEN",253);
                e.putInt("BCBLUE",241);
                e.putInt("TXTRED",0);
                e.putInt("TXTGREEN",0);
                e.putInt("TXTBLUE",0);
                e.commit();
                setContentInWebView();
                break;
            }


        }
        return super.onOptionsItemSelected(item);
    }


    void show(String s){
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDialogPositiveClick(AppCompatDialogFragment dialog) {
        // Получаем значения seekbar, и записываем их в файл, затем выполняем метод, который заносит все в веббраузер
        sPref=getSharedPreferences("color",MODE_PRIVATE);
        SharedPreferences.Editor e=sPref.edit();

        // The bars are read back by id from the picker's dialog, which must still exist here. The
        // picker's own colour fields are not used.
        SeekBar sbRed=dialog.getDialog().findViewById(R.id.CPDseekBarRed);
        SeekBar sbGreen=dialog.getDialog().findViewById(R.id.CPDseekBarGreen);
        SeekBar sbBlue=dialog.getDialog().findViewById(R.id.CPDseekBarBlue);
        if (TextColorDialog)
        {
            TextColorR=sbRed.getProgress();
            TextColorG=sbGreen.getProgress();
            TextColorB=sbBlue.getProgress();
            e.putInt("TXTRED",TextColorR);
            e.putInt("TXTGREEN",TextColorG);
            e.putInt("TXTBLUE",TextColorB);
        }
        else
        {
            BackColorR=sbRed.getProgress();
            BackColorG=sbGreen.getProgress();
            BackColorB=sbBlue.getProgress();
            e.putInt("BCRED",BackColorR);
            e.putInt("BCGREEN",BackColorG);
            e.putInt("BCBLUE",BackColorB);
        }
        // Committed before rendering, because setContentInWebView reads the colours back from
        // preferences.
        e.commit();
        //Теперь вызываем метод, который установит настройки и заполнит внутренности веббраузера
        setContentInWebView();
    }
    @Override
    public void onDialogNegativeClick(AppCompatDialogFragment dialog) {

    }
    //Set data from db to the webview content
    public void setContentInWebView(){
       //Read saved colors from preferences
        sPref=getSharedPreferences("color",MODE_PRIVATE);
        BackColorR=sPref.getInt("BCRED",255);
        BackColorG=sPref.getInt("BCGREEN",253);
        BackColorB=sPref.getInt("BCBLUE",241);
        TextColorR=sPref.getInt("TXTRED",0);
        TextColorG=sPref.getInt("TXTGREEN",0);
        TextColorB=sPref.getInt("TXTBLUE",0);

        //和CSS一起编写html主体
        StringBuilder sb = new StringBuilder();
        sb.append("<!Doctype html><html><head><meta charset='utf-8'>");
        // Each channel is written as a decimal int; for example, 255, 253 and 241 give
        // background-color:rgb(255,253,241).
        sb.append("<style>body{background-color:rgb("+(BackColorR+","+BackColorG+","+BackColorB)+");");
        sb.append("color:rgb("+(TextColorR+","+TextColorG+","+TextColorB)+");}");
        sb.append("h1{font-size: 12pt;text-align: center}");
        sb.append("p{text-indent: 1.5em;margin-bottom: 0}");
        // The first letter of each paragraph is enlarged and set to #000 by this rule, whatever
        // text colour is chosen.
        sb.append("p:first-letter{font-size: 16pt;color: #000}");
        sb.append("p+p{margin-top: 0}");
        sb.append("</style>");
        sb.append("</head><body>");
        try{
            // cat_id is an Integer, so the clause compares a number, and only the first matching
            // row is used.
            mcur = db.query(MainActivity.DB_TABLE,null,"id = "+cat_id, null, null, null, null);
            if (mcur.moveToFirst()){
                // The content column goes into the body as raw HTML.
                sb.append(mcur.getString(mcur.getColumnIndex(MainActivity.DB_COLUMN_CONTENT)));
            }
            else {
                sb.append("<h5></h5>");
            }
            mcur.close();
        }catch (Exception e){
            Log.i("daldanex", "db error "+e.getMessage());
        }
        sb.append("</body></html>");
        // With a null base URL the page loads as about:blank.
        wvMain.loadDataWithBaseURL(null, sb.toString(), "text/html", "UTF-8", null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the helper also closes the handle from getReadableDatabase.
        dbh.close();
    }
}
