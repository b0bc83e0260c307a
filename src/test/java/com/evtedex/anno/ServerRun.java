package com.evtedex.anno;

import org.junit.BeforeClass;

/** Base of the test classes that run against the local server: it starts before the application (AppRun.startServer). */
public abstract class ServerRun {
    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }
}
