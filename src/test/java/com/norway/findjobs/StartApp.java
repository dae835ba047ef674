/*
 * Sets up SplashActivity through Robolectric and keeps calling ApiTest's advance, with a short
 * real sleep between calls, until the splash is finishing. It then checks that the splash started
 * another activity and prints the device id and that activity's short class name.
 */
package com.norway.findjobs;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.tracking.AppConfig;

/**
 * Starts the app as its host would: the API stand-in runs, the launcher screen opens, and the main
 * looper runs until the splash hands over. Run with: mvn -B test -Dtest=StartApp
 */
public class StartApp extends ApiTest {

    @Test
    public void start() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The cap of 500 rounds keeps a splash that never finishes from hanging the test, and the
        // sleep lets work on other threads move on between rounds.
        for (int i = 0; i < 500 && !splash.isFinishing(); i++) {
            advance(20);
            Thread.sleep(10);
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        System.out.println("Device id assigned by the API stand-in: " + AppConfig.deviceId);
        System.out.println("Screen opened after the splash: " + next.getComponent().getShortClassName());
    }
}
