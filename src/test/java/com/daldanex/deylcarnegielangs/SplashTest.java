/*
 * Checks the splash screen's timed hand-off: it starts the list screen only after at least four
 * seconds of real time, then finishes. A second test backs out of one splash, tears it down, then
 * recreates another and expects the recreated one to record exactly one start of the list.
 */
package com.daldanex.deylcarnegielangs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void opensTheListAfterItsDelayAndFinishes() throws InterruptedException {
        // The clock starts before setup, so the measured time includes creating the splash.
        long start = System.currentTimeMillis();
        Splash splash = Robolectric.setupActivity(Splash.class);
        while (!splash.isFinishing() && System.currentTimeMillis() - start < 10000) Thread.sleep(50);

        // The loop's 10-second cap means a splash that never finishes fails here instead of
        // hanging the run.
        assertTrue(splash.isFinishing());
        assertTrue(System.currentTimeMillis() - start >= 4000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aSplashLeftByBackOrRotationOpensNoSecondList() throws InterruptedException {
        ActivityController<Splash> left = Robolectric.buildActivity(Splash.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        // Recreate destroys the splash and creates it again, as a rotation does.
        ActivityController<Splash> turned = Robolectric.buildActivity(Splash.class).setup().recreate();
        long start = System.currentTimeMillis();
        while (!turned.get().isFinishing() && System.currentTimeMillis() - start < 10000) Thread.sleep(50);

        Intent next = shadowOf(turned.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A second read returns null, so the recreated splash recorded only one start.
        assertNull(shadowOf(turned.get()).getNextStartedActivity());
    }
}
