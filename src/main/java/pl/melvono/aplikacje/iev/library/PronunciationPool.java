/*
 * Plays short recorded phrases through one lazily created SoundPool, loading each sample only when
 * asked for and capping how many stay loaded. The say method normalizes the phrase and looks it up
 * in the shared catalogue, which also stamps its last usage. It then reads the current music
 * volume and either plays the loaded sample at once or starts an asynchronous load, after which
 * onLoadComplete marks the sample loaded and plays it. Least recently used samples are unloaded
 * before each load, and release tears down pool and catalogue, which the next call rebuilds.
 */
package pl.melvono.aplikacje.iev.library;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.Iterator;
import java.util.List;

public class PronunciationPool implements SoundPool.OnLoadCompleteListener {

    private static final int MAX_SAMPLES = 6;

    /**
     * All static entry points delegate to this one instance, so pool, volume and catalogue are
     * shared across the process.
     */
    private static final PronunciationPool mInstance = new PronunciationPool();

    private SoundPool mSoundPool;

    /**
     * Volume of the latest play request, reused by onLoadComplete when a load finishes later.
     */
    private float mVolume;

    private final Pronunciations mPronunciations = new Pronunciations();

    private PronunciationPool() {
        // singleton
    }

    public static void say(Context context, String phrase) {
        Pronunciation pronunciation = mInstance.getPronunciation(PhraseUtil.normalize(phrase));
        if (pronunciation != null) {
            mInstance.play(context, pronunciation);
        }
    }

    /**
     * Checks for a pronunciation without playing it; the lookup still refreshes that entry's last
     * usage.
     */
    public static boolean isAvailable(String phrase) {
        return mInstance.getPronunciation(PhraseUtil.normalize(phrase)) != null;
    }

    public static void release() {
        if (mInstance.mSoundPool != null) {
            mInstance.mSoundPool.release();
            mInstance.mSoundPool = null;
        }

        mInstance.mPronunciations.clear();
    }

    @Override
    public synchronized void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // A status of 0 means success; the pronunciation is found through the sample id stored
        // when its load started.
        if (status == 0) {
            Pronunciation pronunciation = mPronunciations.findBySampleId(sampleId);
            if (pronunciation != null) {
                pronunciation.setSampleLoaded(true);
            }
            playSample(sampleId);
        }
    }

    private Pronunciation getPronunciation(String phrase) {
        return mPronunciations.get(phrase);
    }

    private SoundPool getSoundPool() {
        if (mSoundPool == null) {
            // At most one stream plays at a time, and the music stream's volume applies to it.
            mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            mSoundPool.setOnLoadCompleteListener(this);
        }

        return mSoundPool;
    }

    private void play(Context context, Pronunciation pronunciation) {
        if (pronunciation != null) {
            mVolume = getVolume(context);

            if (!pronunciation.isSampleLoaded()) {
                loadSample(context, pronunciation);
            } else {
                playSample(pronunciation.getSampleId());
            }
        }
    }

    private void playSample(int sampleId) {
        getSoundPool().play(sampleId, mVolume, mVolume, 1, 0, 1f);
    }

    private void loadSample(Context context, Pronunciation pronunciation) {
        removeLRU();
        // A load still pending for this phrase is dropped, so its sample does not escape eviction.
        if (pronunciation.getSampleId() != null) {
            getSoundPool().unload(pronunciation.getSampleId());
        }
        // The returned id is stored right away, before loading finishes, so onLoadComplete can
        // match the completed sample back to this entry.
        pronunciation.setSampleId(getSoundPool()
                .load(context, pronunciation.getResourceId(), 1));
    }

    private float getVolume(Context context) {
        AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        float actualVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // A fraction of the stream's maximum, e.g. level 9 of 15 gives 0.6 for both channels.
        return actualVolume / maxVolume;
    }

    /**
     * Runs before the new load, leaving room for it: with 8 loaded samples, the 3 least recently
     * used are unloaded, leaving 5. Samples still loading are not counted.
     */
    private void removeLRU() {
        int size = mPronunciations.loadedSize();
        if (size >= MAX_SAMPLES) {
            int diff = size - MAX_SAMPLES + 1;
            List<Pronunciation> lru = mPronunciations.getLoaded();
            Iterator<Pronunciation> it = lru.iterator();
            while (it.hasNext() && diff > 0) {
                Pronunciation pronunciation = it.next();
                getSoundPool().unload(pronunciation.getSampleId());
                // Clearing the id makes the entry count as unloaded and keeps findBySampleId from
                // matching the freed sample.
                pronunciation.setSampleId(null);
                pronunciation.setSampleLoaded(false);
                --diff;
            }
        }
    }

}
