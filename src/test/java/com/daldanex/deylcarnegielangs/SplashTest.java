package com.daldanex.deylcarnegielangs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void opensTheListAfterItsDelayAndFinishes() throws InterruptedException {
        long start = System.currentTimeMillis();
        Splash splash = Robolectric.setupActivity(Splash.class);
        while (!splash.isFinishing() && System.currentTimeMillis() - start < 10000) Thread.sleep(50);

        assertTrue(splash.isFinishing());
        assertTrue(System.currentTimeMillis() - start >= 4000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
