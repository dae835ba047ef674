/*
 * Prepares every app test. It starts the server once per JVM run and points the JVM's HTTPS proxy
 * and trust store at it. Before each test it restores the server's seed data and fixes the Android
 * id. Subclasses then use waitFor for network replies and advance for timed posts.
 */
package com.norway.findjobs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import api.JobsApiServer;

/**
 * Base of the tests that reach the API stand-in: the app's traffic goes to it through the JVM's
 * HTTPS proxy setting, trusting the stand-in's certificate, and every test starts from its seed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ApiTest {

    protected static JobsApiServer server;

    @Before
    public void startStandIn() {
        if (server == null) {
            server = JobsApiServer.start();
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(server.port()));
            System.setProperty("javax.net.ssl.trustStore", JobsApiServer.KEYSTORE);
            System.setProperty("javax.net.ssl.trustStorePassword", JobsApiServer.KEYSTORE_PASSWORD);
        }
        server.reset();
        // A fixed ANDROID_ID gives the device record a known devi_android_id for the tests to
        // compare.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "android-test-1");
    }

    /** Runs what reaches the main looper, without moving its clock, until done holds. */
    protected static void waitFor(BooleanSupplier done) {
        // Up to 500 rounds of 10 ms, about five seconds, let replies from other threads reach the
        // main looper between checks.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Unlike waitFor, this moves the looper's clock, so posts delayed by up to millis run.
     */
    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
