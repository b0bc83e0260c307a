package com.evtedex.anno;

import org.junit.After;
import org.junit.BeforeClass;

/** Base of the test classes that run against the local server: it starts before the application (AppRun.startServer). */
public abstract class ServerRun {
    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    /**
     * Draws what the app got for the test's last steps (a quote the server pushes as a test puts a
     * price back) before Robolectric resets the test's state; drawn during the next test's set-up,
     * it finds no application there.
     */
    @After
    public void drainMainLooper() throws InterruptedException {
        AppRun.idleUntil(() -> false, 300);
    }
}
