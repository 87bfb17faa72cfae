/*
 * Mutable record that pairs a normalized phrase with its raw audio resource id and the SoundPool
 * sample state for it, plus a last-usage time that orders instances oldest first for eviction.
 */
package pl.melvono.aplikacje.iev.library;

import java.io.Serializable;

public class Pronunciation implements Serializable, Comparable<Pronunciation> {

    private static final long serialVersionUID = 1L;

    /**
     * Null while no sample is assigned; set from a SoundPool load call before that load has
     * finished.
     */
    private Integer mSampleId;

    private String mPhrase;

    private int mResourceId;

    /**
     * Set once the pool reports the load finished, but it only counts while a sample id is also
     * present.
     */
    private boolean mSampleLoaded;

    private long mLastUsage;

    public Pronunciation(String phrase, int resourceId) {
        this.mPhrase = phrase;
        this.mResourceId = resourceId;
        this.mSampleLoaded = false;
    }

    public Integer getSampleId() {
        return mSampleId;
    }

    public void setSampleId(Integer sampleId) {
        this.mSampleId = sampleId;
    }

    public String getPhrase() {
        return mPhrase;
    }

    public int getResourceId() {
        return mResourceId;
    }

    public boolean isSampleLoaded() {
        return mSampleId != null && mSampleLoaded;
    }

    public void setSampleLoaded(boolean sampleLoaded) {
        this.mSampleLoaded = sampleLoaded;
    }

    public long getLastUsage() {
        return mLastUsage;
    }

    public void setLastUsage(long lastUsage) {
        this.mLastUsage = lastUsage;
    }

    /**
     * Ascending by last usage, so a sorted list starts with the least recently used entry.
     */
    @Override
    public int compareTo(Pronunciation another) {
        return (int) (getLastUsage() - another.getLastUsage());
    }

    @Override
    public String toString() {
        return String.format("Pronunciation { phrase = [%s], sampleId = [%d], loaded = [%s] }", getPhrase(),
                getSampleId(), isSampleLoaded());
    }

}
