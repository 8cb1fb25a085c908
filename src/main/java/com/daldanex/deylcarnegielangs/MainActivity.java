/*
 * Lists every row of the bundled database's Content table by id and title, and opens
 * WebViewActivity for the row the user taps. onCreate builds the ExternalDbOpenHelper, which
 * copies the database from assets on first run. It then reads all rows into objects and binds them
 * through a CategoryAdapter. The search box in the options menu queries the content column again
 * on each keystroke and on submit, refills the same objects list and sets a new adapter. These
 * queries share the db handle from onCreate, which onDestroy closes along with the helper.
 */
package com.daldanex.deylcarnegielangs;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    // VARIABLES FOR DB
    public static final String DB_NAME = "succes.db3";
    public static final int DB_VERSION = 1;
    /**
     * Table and column names shared with WebViewActivity, which reads the same file by the id
     * passed from here.
     */
    public static final String DB_TABLE = "Content";

    public static final String DB_COLUMN_ID = "id";
    public static final String DB_COLUMN_TITLE = "title";
    public static final String DB_COLUMN_CONTENT = "content";

    ListView lvCategory;
    ExternalDbOpenHelper dbh;
    SQLiteDatabase db;
    Cursor mcur;
    ArrayList<CategoryItem> objects;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle("Содержание");
        lvCategory = findViewById(R.id.listViewMain);

        // Constructing the helper already opens its own read-write handle; the queries below use
        // the separate handle returned by getReadableDatabase.
        dbh = new ExternalDbOpenHelper(getApplicationContext(),DB_NAME,DB_VERSION);

        //работа с базами
        objects = new ArrayList<>();
        //Для вставки данных в лист
        //Заполняем коллекцию

        //Запрос
            db = dbh.getReadableDatabase();

            // There is no selection and no ORDER BY, so every row comes back in whatever order
            // SQLite returns.
            mcur = db.query(DB_TABLE, null, null, null, null, null, null);

            // moveToFirst returns false on an empty table, which leaves the list empty. Each
            // column is looked up by name on every row.
            if (mcur.moveToFirst()) {
                do {
                    CategoryItem c = new CategoryItem(mcur.getInt(mcur.getColumnIndex(DB_COLUMN_ID)), mcur.getString(mcur.getColumnIndex(DB_COLUMN_TITLE)));
                    objects.add(c);

                }
                while (mcur.moveToNext());
            }
            mcur.close();

        //создаем адаптаер
        final CategoryAdapter adapter = new CategoryAdapter(this, objects);

        lvCategory.setAdapter(adapter);
        lvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the row through the first adapter, which was built over the same objects
                // list that searches refill. The id goes to WebViewActivity as the int extra
                // cat_id.
                Integer id_cat =((CategoryItem) adapter.getItem(i)).id;

                Intent intent = new Intent(MainActivity.this,WebViewActivity.class);
                intent.putExtra("cat_id", id_cat);
                startActivity(intent);


            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.searchView);
        SearchView searchView = (SearchView)searchItem.getActionView();
        // The searchable configuration is looked up by this activity's own component name.
        SearchManager searchManager =(SearchManager)(MainActivity.this.getSystemService(Context.SEARCH_SERVICE));

            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setSubmitButtonEnabled(true);
            searchView.setQueryHint(getResources().getString(R.string.keyword));

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // The % wrapping makes this a substring match, so an empty query matches every
                    // row whose content is not null. SQLite LIKE ignores case only for ASCII
                    // letters, so other letters match as they are typed.
                    mcur = db.query(DB_TABLE, null, DB_COLUMN_CONTENT + " LIKE ?", new String[]{"%"+query+"%"}, null, null, null);
                    // The list is cleared before it is filled, so no earlier results remain; a
                    // query with no hits leaves the list empty.
                    objects.clear();
                    if (mcur.moveToFirst()) {
                        do {
                            CategoryItem c = new CategoryItem(mcur.getInt(mcur.getColumnIndex(DB_COLUMN_ID)), mcur.getString(mcur.getColumnIndex(DB_COLUMN_TITLE)));
                            objects.add(c);
                        }
                        while (mcur.moveToNext());
                    }
                    mcur.close();
                    final CategoryAdapter adapter = new CategoryAdapter(getApplicationContext(), objects);

                    lvCategory.setAdapter(adapter);
                    // Returning false lets SearchView also run its default submit action.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {

                    // Runs the same query as submit on every keystroke, so the list follows the
                    // text as it is typed or deleted.
                    mcur = db.query(DB_TABLE, null, DB_COLUMN_CONTENT + " LIKE ?", new String[]{"%"+newText+"%"}, null, null, null);
                    objects.clear();

                    if (mcur.moveToFirst()) {
                        do {
                            CategoryItem c = new CategoryItem(mcur.getInt(mcur.getColumnIndex(DB_COLUMN_ID)), mcur.getString(mcur.getColumnIndex(DB_COLUMN_TITLE)));
                            objects.add(c);
                        }
                        while (mcur.moveToNext());
                    }
                    mcur.close();
                    final CategoryAdapter adapter = new CategoryAdapter(getApplicationContext(), objects);
                    lvCategory.setAdapter(adapter);
                    return false;
                }
            });

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the helper also closes the handle it returned from getReadableDatabase.
        dbh.close();
    }
}
