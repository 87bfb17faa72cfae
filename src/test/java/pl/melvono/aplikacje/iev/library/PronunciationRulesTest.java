/*
 * Tests PhraseUtil.normalize, the pool's limit of six loaded samples with least-recently-used
 * eviction, and playback after release. A sample plays only once the SoundPool reports it loaded,
 * and sayLoaded makes that report. The static pool is released after each test.
 */
package pl.melvono.aplikacje.iev.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * The rules pronunciation rests on: phrase normalization, eviction of the least recently used
 * samples, and playback after a release.
 */
@RunWith(RobolectricTestRunner.class)
public class PronunciationRulesTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    @After
    public void releasePronunciations() {
        PronunciationPool.release();
    }

    @Test
    public void normalizeTurnsSeparatorsIntoCommasAndDropsOtherCharacters() {
        // Letters are lowercased, _ and / become ", ", and ! is dropped.
        assertEquals("go, went, gone", PhraseUtil.normalize("Go_Went / Gone!"));
        assertEquals("was, were", PhraseUtil.normalize("  was  \\  were "));
        // Runs of spaces shrink to one, the digit goes and the period stays.
        assertEquals("read it.", PhraseUtil.normalize("read   it2."));
        assertNull(PhraseUtil.normalize(null));
    }

    @Test
    public void atMostSixSamplesStayLoadedLeastRecentlyUsedUnloadedFirst() throws InterruptedException {
        for (String phrase : new String[] { "be", "go", "do", "eat", "run", "see" }) {
            sayLoaded(phrase);
        }
        // Six samples fill the pool. Saying be again leaves go as the least recently used, so
        // loading fly as the seventh unloads go.
        say("be");
        sayLoaded("fly");

        ShadowSoundPool pool = shadowOf(Sounds.pool());
        pool.clearPlayed();
        // Loaded samples play at once; "go", used least recently, was unloaded for "fly".
        for (String loaded : new String[] { "be", "do", "eat", "run", "see", "fly", "go" }) {
            say(loaded);
            // Each loaded sample plays once; go is loaded again on request, so it does not play
            // yet.
            assertEquals(loaded, loaded.equals("go") ? 0 : 1, pool.getResourcePlaybacks(raw(loaded)).size());
        }
    }

    @Test
    public void sayWorksAfterRelease() throws InterruptedException {
        sayLoaded("go");
        // After release, say must build a new pool, and Sounds.pool reads that new one.
        PronunciationPool.release();
        sayLoaded("went");
        assertEquals(1, shadowOf(Sounds.pool()).getResourcePlaybacks(raw("went")).size());
    }

    private void say(String phrase) throws InterruptedException {
        // Usage is timed by the wall clock: each say gets a later time.
        Thread.sleep(2);
        PronunciationPool.say(mContext, phrase);
    }

    private void sayLoaded(String phrase) throws InterruptedException {
        say(phrase);
        shadowOf(Sounds.pool()).notifyResourceLoaded(raw(phrase), true);
    }

    private int raw(String phrase) {
        // Finds the raw resource named pronunciation_ plus the phrase; getIdentifier gives 0 when
        // there is none.
        return mContext.getResources().getIdentifier("pronunciation_" + phrase, "raw", mContext.getPackageName());
    }
}
