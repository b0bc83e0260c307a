// Stand-in for Fabric Crashlytics Answers (com.crashlytics.android.answers), not served by any registry: only the members this app calls.
package com.crashlytics.android.answers;

/**
 * The Answers analytics client. Analytics can't report anywhere here, so events are recorded
 * nowhere.
 */
public class Answers {
    private static final Answers instance = new Answers();

    public static Answers getInstance() {
        return instance;
    }

    public void logCustom(CustomEvent event) {
    }
}
