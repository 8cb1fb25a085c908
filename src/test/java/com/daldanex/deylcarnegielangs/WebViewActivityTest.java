/*
 * Drives the chapter reader: starts it with or without a cat_id extra, reads back the HTML it last
 * loaded into its WebView, and checks the per-channel colours kept under BC and TXT keys in the
 * "color" preferences. Menu items restore the first-run colours or open a colour picker dialog
 * fragment tagged "colorpicker" whose three seek bars set the channels. OK saves the bars and
 * redraws the page, while cancel leaves both alone.
 */
package com.daldanex.deylcarnegielangs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * First-run colours: background 255, 253, 241 and black text.
     */
    static final String FIRST_RUN = "body{background-color:rgb(255,253,241);color:rgb(0,0,0);}";

    WebViewActivity activity;

    void start(Intent intent) {
        activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Idling the main looper runs the posted page load and menu setup before any read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void startChapter(int id) {
        Context context = RuntimeEnvironment.getApplication();
        start(new Intent(context, WebViewActivity.class).putExtra("cat_id", id));
    }

    String page() {
        WebView web = activity.findViewById(R.id.wvContent);
        // Only the last loadDataWithBaseURL call counts, so after a redraw this returns the new
        // page.
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    SharedPreferences colors() {
        return activity.getSharedPreferences("color", Context.MODE_PRIVATE);
    }

    void clickMenu(int id) {
        Toolbar bar = activity.findViewById(R.id.action_bar);
        // Runs the activity's options-item handler as a tap would, then idles so a dialog can
        // show.
        bar.getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    AlertDialog picker(int menuItem) {
        clickMenu(menuItem);
        // getDialog is non-null only after the idle in clickMenu has shown the fragment.
        return (AlertDialog) ((ColorPickerDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("colorpicker")).getDialog();
    }

    static SeekBar bar(AlertDialog dialog, int id) {
        return dialog.findViewById(id);
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheChapterInTheFirstRunColours() {
        startChapter(2);
        assertTrue(page().contains(FIRST_RUN));
        assertTrue(page().contains("<body><h1>Имя человека</h1><p>Для каждого"));
        // The first run writes the colours to preferences, not just uses them.
        assertEquals(241, colors().getInt("BCBLUE", -1));
    }

    @Test
    public void withoutAChapterTheBodyHoldsOnlyAnEmptyH5() {
        start(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class));
        assertTrue(page().contains(FIRST_RUN));
        // With no cat_id the body holds only an empty h5.
        assertTrue(page().endsWith("</style></head><body><h5></h5></body></html>"));
    }

    @Test
    public void restoreWritesTheFirstRunColoursAndRedraws() {
        // Commit writes synchronously before the start; with initialized set, unset channels still
        // show the first-run 253 and 241.
        RuntimeEnvironment.getApplication().getSharedPreferences("color", Context.MODE_PRIVATE).edit()
                .putBoolean("initialized", true).putInt("BCRED", 1).putInt("TXTGREEN", 2).commit();
        startChapter(1);
        assertTrue(page().contains("rgb(1,253,241);color:rgb(0,2,0)"));

        clickMenu(R.id.WVMenuRestoreColors);
        assertEquals(255, colors().getInt("BCRED", -1));
        assertEquals(0, colors().getInt("TXTGREEN", -1));
        // Restore overwrites every channel and redraws.
        assertTrue(page().contains(FIRST_RUN));
    }

    @Test
    public void backgroundPickOpensAtTheSavedColourAndSavesTheBars() {
        startChapter(1);
        AlertDialog dialog = picker(R.id.WVMenuBackColor);
        // Each bar opens at the saved channel of the background colour.
        assertEquals(255, bar(dialog, R.id.CPDseekBarRed).getProgress());
        assertEquals(253, bar(dialog, R.id.CPDseekBarGreen).getProgress());
        assertEquals(241, bar(dialog, R.id.CPDseekBarBlue).getProgress());
        ColorDrawable preview = (ColorDrawable) dialog.findViewById(R.id.CPDColor).getBackground();
        assertEquals(Color.rgb(255, 253, 241), preview.getColor());

        bar(dialog, R.id.CPDseekBarRed).setProgress(10);
        bar(dialog, R.id.CPDseekBarGreen).setProgress(20);
        preview = (ColorDrawable) dialog.findViewById(R.id.CPDColor).getBackground();
        // The preview follows each bar change while blue stays 241.
        assertEquals(Color.rgb(10, 20, 241), preview.getColor());
        press(dialog, DialogInterface.BUTTON_POSITIVE);

        assertEquals(10, colors().getInt("BCRED", -1));
        assertEquals(20, colors().getInt("BCGREEN", -1));
        assertEquals(241, colors().getInt("BCBLUE", -1));
        assertTrue(page().contains("body{background-color:rgb(10,20,241);color:rgb(0,0,0);}"));
    }

    @Test
    public void textPickSavesTheBarsAndKeepsTheBackground() {
        startChapter(1);
        AlertDialog dialog = picker(R.id.WVMenuTextColor);
        // The text picker opens at the text colour, so red is 0.
        assertEquals(0, bar(dialog, R.id.CPDseekBarRed).getProgress());

        bar(dialog, R.id.CPDseekBarGreen).setProgress(128);
        bar(dialog, R.id.CPDseekBarBlue).setProgress(64);
        press(dialog, DialogInterface.BUTTON_POSITIVE);

        assertEquals(0, colors().getInt("TXTRED", -1));
        assertEquals(128, colors().getInt("TXTGREEN", -1));
        assertEquals(64, colors().getInt("TXTBLUE", -1));
        // The background keeps its first-run values.
        assertTrue(page().contains("body{background-color:rgb(255,253,241);color:rgb(0,128,64);}"));
    }

    @Test
    public void cancelKeepsTheSavedColoursAndThePage() {
        startChapter(1);
        String before = page();
        AlertDialog dialog = picker(R.id.WVMenuBackColor);
        bar(dialog, R.id.CPDseekBarBlue).setProgress(5);
        // Cancel after moving blue to 5 neither saves it nor reloads different content.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);

        assertEquals(241, colors().getInt("BCBLUE", -1));
        assertEquals(before, page());
    }
}
