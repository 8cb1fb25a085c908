/*
 * Waits for the splash screen to finish, then builds the list screen from the intent the splash
 * recorded, so the list gets whatever extras the splash passed. It prints the list screen's title,
 * then each row's text.
 */
package com.daldanex.deylcarnegielangs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app in Robolectric as its launcher does and prints the chapters that the list shows. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws InterruptedException {
        // The wait loop has no time cap and polls the real clock, so the run lasts as long as the
        // splash's own delay and hangs if the splash never finishes.
        Splash splash = Robolectric.setupActivity(Splash.class);
        while (!splash.isFinishing()) Thread.sleep(100);
        // Robolectric records the started intent without launching it, so the next line builds the
        // list screen from it by hand.
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ListView list = main.findViewById(R.id.listViewMain);
        System.out.println(main.getTitle());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row, and the cast relies on
            // that inflated row itself being the TextView.
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            System.out.println(row.getText());
        }
    }
}
