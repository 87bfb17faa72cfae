/*
 * Smoke run that boots the app as the launcher would, then prints the action-bar title and each
 * list row without asserting anything.
 */
package pl.melvono.aplikacje.iev.app;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The app's start on its host, Robolectric (no device here): starts the launcher activity of the
 * manifest under its Application, waits for the verbs to load and prints what the screen shows.
 * Left out of the plain test run; run it by name: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher component is read from the manifest, so the run follows whatever activity
        // is declared there.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws unless that activity is a SherlockFragmentActivity, which the
        // action-bar read below needs.
        Class<? extends SherlockFragmentActivity> launcher = Class
                .forName(launch.getComponent().getClassName()).asSubclass(SherlockFragmentActivity.class);
        // The verbs load on the caller's thread, and the main looper then runs their delivery.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SherlockFragmentActivity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs the main-looper work queued during setup, including delivery of the loaded verbs,
        // before the screen is read.
        Screen.idle();

        System.out.println("== " + activity.getSupportActionBar().getTitle());
        ListView list = (ListView) activity.findViewById(R.id.lv_verbs);
        // Each row prints as "[*] go" or "[ ] go", built from the favourite star and the
        // infinitive.
        for (String row : Screen.rows(list)) {
            System.out.println(row);
        }
    }
}
