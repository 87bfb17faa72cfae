/*
 * Robolectric tests of the details screen: opening it from a list tap, paging, the pronunciation
 * buttons and going up to the list. pager() builds a DetailsActivity from an intent that carries
 * the whole verb list and the chosen verb. page() then reads the current page through Screen.page.
 * The pronunciation pool is static, so it is released after each test.
 */
package pl.melvono.aplikacje.iev.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSoundPool;

import pl.melvono.aplikacje.iev.library.PronunciationPool;
import pl.melvono.aplikacje.iev.library.Sounds;
import pl.melvono.aplikacje.iev.library.db.Verb;

/**
 * The details screen's jobs.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailsJobsTest {

    @After
    public void releasePronunciations() {
        PronunciationPool.release();
    }

    @Test
    public void tapOnVerbOpensDetailsPagingThroughTheList() {
        // Background loads run on the calling thread, so the idle below delivers the verb list.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        VerbsActivity verbs = Robolectric.buildActivity(VerbsActivity.class).setup().get();
        Screen.idle();
        ListView list = (ListView) verbs.findViewById(R.id.lv_verbs);
        // Position 2 of the sorted list is begin; the view, the position and the id all point at
        // that row.
        list.performItemClick(list.getChildAt(2), 2, 2);

        // The intent started by the tap is reused to build the details activity, so the pager
        // holds exactly what the list sent.
        ViewPager pager = pager(shadowOf(verbs).getNextStartedActivity());
        // All 30 verbs are paged with the tapped one current, so swiping moves through the whole
        // list.
        assertEquals(30, pager.getAdapter().getCount());
        assertEquals(Arrays.asList("begin", "began", "begun", "zaczynać"), page(pager));
        assertEquals("zaczynać", pager.getAdapter().getPageTitle(2));

        pager.setCurrentItem(3);
        assertEquals(Arrays.asList("break", "broke", "broken", "łamać"), page(pager));
    }

    @Test
    public void pronunciationButtonsPlayRecordedForms() {
        ViewPager pager = pager(details(verb("go", "went", "gone"), verb("swim", "swam", "swum")));
        View page = Screen.page(pager);
        for (int id : new int[] { R.id.btnVerb, R.id.btnVerbPastSimple, R.id.btnVerbParticiple }) {
            assertEquals(View.VISIBLE, page.findViewById(id).getVisibility());
        }

        // The first click only asks the pool to load the went sample, so nothing plays until the
        // load is reported. The waiting playback then starts, and a second click plays straight
        // away.
        page.findViewById(R.id.btnVerbPastSimple).performClick();
        int went = pl.melvono.aplikacje.iev.library.R.raw.pronunciation_went;
        ShadowSoundPool pool = shadowOf(Sounds.pool());
        assertTrue(pool.getResourcePlaybacks(went).isEmpty());
        pool.notifyResourceLoaded(went, true);
        assertEquals(1, pool.getResourcePlaybacks(went).size());
        page.findViewById(R.id.btnVerbPastSimple).performClick();
        assertEquals(2, pool.getResourcePlaybacks(went).size());

        // On the swim page the infinitive button is expected to be INVISIBLE, which keeps its
        // layout space, unlike GONE.
        pager.setCurrentItem(1);
        assertEquals(View.INVISIBLE, Screen.page(pager).findViewById(R.id.btnVerb).getVisibility());
    }

    @Test
    public void upReturnsToListAndLeavingSlides() {
        DetailsActivity details = (DetailsActivity) pager(details(verb("go", "went", "gone"))).getContext();
        assertTrue(shadowOf(details).clickMenuItem(android.R.id.home));

        IntentForResult started = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(VerbsActivity.class.getName(), started.intent.getComponent().getClassName());
        // CLEAR_TOP brings back the running list activity and closes whatever sits above it,
        // instead of stacking a new list.
        assertTrue((started.intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The slide animations travel in the start options under the platform's custom-animation
        // keys.
        Bundle options = started.options;
        assertEquals(R.anim.slide_in_right, options.getInt("android:animEnterRes"));
        assertEquals(R.anim.slide_out_right, options.getInt("android:animExitRes"));

        // Finishing, as with back, must set the same slide pair as the pending transition.
        details.finish();
        assertEquals(R.anim.slide_in_right, shadowOf(details).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_out_right, shadowOf(details).getPendingTransitionExitAnimationResourceId());
    }

    /**
     * Builds an unstored verb from its infinitive, past simple and participle; the translation is
     * the infinitive plus "?", such as "go?".
     */
    private static Verb verb(String... forms) {
        Verb verb = new Verb();
        verb.setInfinitive(forms[0]);
        verb.setPastSimple(forms[1]);
        verb.setParticiple(forms[2]);
        verb.setTranslation(forms[0] + "?");
        return verb;
    }

    /** The intent that a tap on the first of the verbs gives. */
    private static Intent details(Verb... verbs) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class);
        intent.putExtra(VerbsSectionsFragment.ARG_VERBS, new ArrayList<Verb>(Arrays.asList(verbs)));
        // ARG_VERB marks which verb of ARG_VERBS opens as the current page; here it is always the
        // first.
        intent.putExtra(VerbsSectionsFragment.ARG_VERB, verbs[0]);
        return intent;
    }

    private static ViewPager pager(Intent intent) {
        // setup runs the activity through create, start and resume; the idle then runs the work
        // queued on the main looper before the pager is looked up.
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        Screen.idle();
        return (ViewPager) details.findViewById(R.id.pager);
    }

    /**
     * Reads the current page's infinitive, past simple, participle and translation texts, in that
     * order.
     */
    private static List<String> page(ViewPager pager) {
        View page = Screen.page(pager);
        List<String> texts = new ArrayList<String>();
        for (int id : new int[] { R.id.tvVerb, R.id.tvVerbPastSimple, R.id.tvVerbParticiple, R.id.tvVerbTranslation }) {
            texts.add(((TextView) page.findViewById(id)).getText().toString());
        }
        return texts;
    }
}
