package com.evtedex.anno;

import org.junit.Before;

/** Base of the test classes whose orders fill in the regular session: the server's clock at 11:00 New York before each test. */
public abstract class RegularSessionRun extends ServerRun {
    @Before
    public void regularSession() {
        AppRun.setClockOnLastWeekday(11, 0);
    }
}
