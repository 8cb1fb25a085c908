/*
 * Checks the chapter list screen, which reads its titles from a database file copied into the
 * app's database path. Tests cover the shipped titles in order, a second start that keeps an
 * edited copy, tapping a row to open the chapter reader with its id, and the search box filtering
 * rows. The helpers titles and tap reach rows through the list's adapter, so both see the current
 * filtered content.
 */
package com.daldanex.deylcarnegielangs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Titles in list order; index i holds the chapter with id i + 1, which the tap of position 2
     * (id 3) and the edit of id 4 at index 3 rely on.
     */
    static final List<String> ALL = Arrays.asList("Глава 1. Улыбка", "Глава 2. Имя человека",
            "Глава 3. Умение слушать", "Глава 4. Спор");

    /**
     * Each row comes from getView with a null convertView, so it is freshly inflated whether or
     * not the ListView has laid it out.
     */
    static List<String> titles(MainActivity activity) {
        ListView list = activity.findViewById(R.id.listViewMain);
        ListAdapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) titles.add(((TextView) adapter.getView(i, null, list)).getText().toString());
        return titles;
    }

    /**
     * The position is passed as both position and id; the result is the intent the click recorded,
     * or null if it started nothing.
     */
    static Intent tap(MainActivity activity, int position) {
        ListView list = activity.findViewById(R.id.listViewMain);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listsTheShippedChaptersAndASecondStartKeepsTheCopiedFile() {
        MainActivity first = Robolectric.setupActivity(MainActivity.class);
        assertEquals(ALL, titles(first));

        // Opens the file the first start copied, read-write, to change a title without going
        // through the app.
        SQLiteDatabase copy = SQLiteDatabase.openDatabase(
                first.getDatabasePath(MainActivity.DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        ContentValues title = new ContentValues();
        title.put(MainActivity.DB_COLUMN_TITLE, "Правка");
        copy.update(MainActivity.DB_TABLE, title, "id = ?", new String[]{"4"});
        copy.close();

        // The second start shows the edit at index 3 only if it reads the existing file rather
        // than copying the shipped one over it.
        assertEquals("Правка", titles(Robolectric.setupActivity(MainActivity.class)).get(3));
    }

    @Test
    public void tappingARowOpensThatChapter() {
        Intent intent = tap(Robolectric.setupActivity(MainActivity.class), 2);
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // Default 0 separates a missing extra from a real chapter id.
        assertEquals(3, intent.getIntExtra("cat_id", 0));
    }

    @Test
    public void searchMatchesTheWordAsTyped() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Idling the main looper lets the options menu be built, so the toolbar holds the search
        // item.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar bar = activity.findViewById(R.id.action_bar);
        SearchView search = (SearchView) bar.getMenu().findItem(R.id.searchView).getActionView();

        // Submit false still filters: the rows change as the text changes, and this word matches
        // chapters 2 and 3.
        search.setQuery("собеседник", false);
        assertEquals(ALL.subList(1, 3), titles(activity));
        // A word stem matches too, so matching is by part of the text.
        search.setQuery("зеркал", true);
        assertEquals(ALL.subList(0, 1), titles(activity));
        search.setQuery("вертолёт", false);
        assertEquals(0, titles(activity).size());
        // An empty query brings back all four chapters.
        search.setQuery("", false);
        assertEquals(ALL, titles(activity));

        // While filtered, position 1 is chapter 3, so the id comes from the shown item rather than
        // the raw position.
        search.setQuery("собеседник", false);
        assertEquals(3, tap(activity, 1).getIntExtra("cat_id", 0));
    }
}
