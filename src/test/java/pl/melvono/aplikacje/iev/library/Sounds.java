/*
 * Reads PronunciationPool's private static mInstance and its mSoundPool field by reflection, so
 * tests can inspect and drive the live SoundPool.
 */
package pl.melvono.aplikacje.iev.library;

import android.media.SoundPool;

import org.robolectric.util.ReflectionHelpers;

/**
 * Reaches the speaker's stand-in: the SoundPool that PronunciationPool plays through.
 */
public final class Sounds {

    private Sounds() {
    }

    public static SoundPool pool() {
        Object instance = ReflectionHelpers.getStaticField(PronunciationPool.class, "mInstance");
        return ReflectionHelpers.getField(instance, "mSoundPool");
    }
}
