/*
 * Robolectric tests of the verb list as a user drives it: starring verbs, switching the favourites
 * filter, rotating, using two panes and hitting a load error. start() builds VerbsActivity and
 * keeps its controller in mController, which tapStar, menu() and the restarts use. Every step that
 * starts work is followed by Screen.idle, so results arrive before rows are read.
 */
package pl.melvono.aplikacje.iev.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The list screen's jobs, as a user starts and uses it.
 */
@RunWith(RobolectricTestRunner.class)
public class ListJobsTest {

    private ActivityController<VerbsActivity> mController;

    @Before
    public void loadOnCallersThread() {
        // Every background load runs on the calling thread, so Screen.idle alone delivers its
        // result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void browseShowsEveryVerbAscendingWithStarsOff() {
        List<String> expected = new ArrayList<String>();
        String[] resources = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.verbs);
        // The verbs array holds four entries per verb; indexes 0, 4, 8 and so on are the
        // infinitives, sorted here as the screen shows them.
        for (int i = 0; i < resources.length; i += 4) {
            expected.add("[ ] " + resources[i]);
        }
        Collections.sort(expected);

        assertEquals(expected, Screen.rows(start()));
        assertEquals(30, expected.size());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteIsStoredAndShownAfterRestart() {
        ListView list = start();
        tapStar(list, 0);
        tapStar(list, 1);
        // Rows 0 and 1 are be and become; untapping be below leaves become as the only favourite.
        assertEquals(Arrays.asList("[*] be", "[*] become", "[ ] begin"), Screen.rows(list).subList(0, 3));
        tapStar(list, 0);

        // Destroying the activity and starting a new one forces the list to be read back from
        // storage.
        mController.pause().stop().destroy();
        List<String> rows = Screen.rows(start());
        assertEquals(Arrays.asList("[ ] be", "[*] become", "[ ] begin"), rows.subList(0, 3));
        assertEquals(1, rows.stream().filter(row -> row.startsWith("[*]")).count());
    }

    @Test
    public void filterShowsFavouritesOnlyOffersTheOtherOptionAndSurvivesRotation() {
        ListView list = start();
        tapStar(list, 2);
        tapStar(list, 4);

        assertTrue(shadowOf(mController.get()).clickMenuItem(R.id.menu_show_favourites));
        Screen.idle();
        assertEquals(Arrays.asList("[*] begin", "[*] bring"), Screen.rows(list));
        // With the filter on, the menu offers only the way back to all verbs.
        RoboMenu menu = menu();
        assertTrue(menu.findItem(R.id.menu_show_all).isVisible());
        assertFalse(menu.findItem(R.id.menu_show_favourites).isVisible());

        // recreate acts like a rotation: the new activity has a new list view, so it is looked up
        // again, and it must keep the filter.
        mController.recreate();
        Screen.idle();
        list = (ListView) mController.get().findViewById(R.id.lv_verbs);
        assertEquals(Arrays.asList("[*] begin", "[*] bring"), Screen.rows(list));
        assertTrue(menu().findItem(R.id.menu_show_all).isVisible());

        shadowOf(mController.get()).clickMenuItem(R.id.menu_show_all);
        Screen.idle();
        assertEquals(30, Screen.rows(list).size());
        assertTrue(menu().findItem(R.id.menu_show_favourites).isVisible());

        // The filter is toggled while the load that onResume started is still queued.
        List<Runnable> loads = new ArrayList<Runnable>();
        // Loads are now collected rather than run, so the load queued by resume waits until the
        // filter is toggled; when it runs late it must still leave only the favourites.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        mController.pause().resume();
        shadowOf(mController.get()).clickMenuItem(R.id.menu_show_favourites);
        loads.forEach(Runnable::run);
        Screen.idle();
        assertEquals(Arrays.asList("[*] begin", "[*] bring"), Screen.rows(list));
    }

    @Test
    @Config(qualifiers = "large")
    public void twoPanesKeepListAndPagerInStep() {
        ListView list = start();
        ViewPager pager = (ViewPager) mController.get().findViewById(R.id.pager);
        assertEquals(30, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        list.performItemClick(list.getChildAt(4), 4, 4);
        // In two panes a tap moves the pager and starts no activity.
        assertEquals(4, pager.getCurrentItem());
        assertNull(shadowOf(mController.get()).getNextStartedActivity());

        pager.setCurrentItem(5);
        // Moving the pager moves the list's checked row in turn.
        assertEquals(5, list.getCheckedItemPosition());

        list.performItemClick(list.getChildAt(0), 0, 0);
        tapStar(list, 1);
        shadowOf(mController.get()).clickMenuItem(R.id.menu_show_favourites);
        Screen.idle();
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("become", ((TextView) Screen.page(pager).findViewById(R.id.tvVerb)).getText());
    }

    @Test
    public void loadErrorIsShownAndLogged() {
        Application app = RuntimeEnvironment.getApplication();
        // A directory at the database path makes opening verbs.db fail, so the load takes its
        // error path.
        assertTrue(app.getDatabasePath("verbs.db").mkdirs());

        assertTrue(Screen.rows(start()).isEmpty());
        assertEquals(app.getString(R.string.error_unknown_error), ShadowToast.getTextOfLatestToast());
        boolean logged = false;
        // The error must reach the IEV log at ERROR level together with its throwable.
        for (LogItem item : ShadowLog.getLogsForTag("IEV")) {
            logged |= item.type == Log.ERROR && item.throwable != null;
        }
        assertTrue(logged);
    }

    private ListView start() {
        mController = Robolectric.buildActivity(VerbsActivity.class).setup();
        Screen.idle();
        return (ListView) mController.get().findViewById(R.id.lv_verbs);
    }

    private void tapStar(ListView list, int row) {
        // The star inside the row's own view is clicked, then the looper is idled so the saved
        // change shows.
        list.getChildAt(row).findViewById(R.id.iv_favourite).performClick();
        Screen.idle();
    }

    /** The options menu as the action bar gets it. */
    private RoboMenu menu() {
        // A new menu is filled by onCreatePanelMenu on each call, so item visibility matches the
        // activity's current state.
        RoboMenu menu = new RoboMenu(mController.get());
        mController.get().onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        return menu;
    }
}
