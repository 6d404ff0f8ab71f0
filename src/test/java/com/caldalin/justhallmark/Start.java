package com.caldalin.justhallmark;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, as its host would do it: with the backend stand-in running and BASE_URL pointing
 * at it, launches the manifest's launcher activity and prints the screen it reaches. Run it with
 * mvn test -Dtest=Start (it is no test: surefire runs it only when named).
 */
public class Start extends AppTest {

    @Test
    public void start() {
        // The launch intent comes from the manifest, so this follows whatever activity the
        // manifest names.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = open(launch);
        waitFor(splash::isFinishing);
        Activity next = follow(splash);
        // The base_url system property names the server address the app was pointed at.
        System.out.println("Backend stand-in: " + System.getProperty("base_url"));
        System.out.println(next.getClass().getSimpleName() + " shows:\n" + screen(next));
    }
}
