/*
 * Catalogue of every pronunciation, built on first use by reflecting over the R.raw resource
 * fields whose names start with the prefix, keyed by normalized phrase. Lookups stamp the entry's
 * last usage, while getLoaded and loadedSize report entries whose samples are ready, the former
 * sorted oldest first for eviction. Clearing drops the map so the next access rebuilds it with
 * fresh timestamps. Building is guarded by this object's lock, while scans and clearing lock the
 * map itself.
 */
package pl.melvono.aplikacje.iev.library;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Pronunciations {

    private static final String PREFIX = "pronunciation_";

    /**
     * Null until first access and again after clear.
     */
    private Map<String, Pronunciation> mElements;

    public Pronunciation get(String phrase) {
        Pronunciation result = getElements().get(PhraseUtil.normalize(phrase));
        updateLRU(result);
        return result;
    }

    /**
     * Linear scan over all entries; returns null when none holds that sample id.
     */
    public Pronunciation findBySampleId(int sampleId) {
        Pronunciation result = null;
        Map<String, Pronunciation> elements = getElements();
        synchronized (elements) {
            for (Pronunciation p : elements.values()) {
                if (p.getSampleId() != null && p.getSampleId() == sampleId) {
                    result = p;
                    break;
                }
            }
        }

        return result;
    }

    public List<Pronunciation> getLoaded() {
        List<Pronunciation> result = new ArrayList<Pronunciation>();
        Map<String, Pronunciation> elements = getElements();
        synchronized (elements) {
            for (Pronunciation p : elements.values()) {
                if (p.isSampleLoaded()) {
                    result.add(p);
                }
            }
        }

        // Sorting uses Pronunciation.compareTo, so the least recently used entry comes first; ties
        // keep the map's iteration order.
        Collections.sort(result);
        return result;
    }

    /**
     * Reads the field directly, so a catalogue not yet built counts as 0 rather than being built
     * here.
     */
    public int loadedSize() {
        int size = 0;
        if (mElements != null) {
            synchronized (mElements) {
                for (Pronunciation p : mElements.values()) {
                    if (p.isSampleLoaded()) {
                        ++size;
                    }
                }
            }
        }
        return size;
    }

    public int size() {
        int size = 0;
        if (mElements != null) {
            size = mElements.size();
        }
        return size;
    }

    public void clear() {
        if (mElements != null) {
            synchronized (mElements) {
                mElements.clear();
                mElements = null;
            }
        }
    }

    private synchronized Map<String, Pronunciation> getElements() {
        if (mElements == null) {
            // The map is filled before it is published, so no reader sees it half built.
            Map<String, Pronunciation> elements = new HashMap<String, Pronunciation>();
            // Every entry starts with the same timestamp, so none ranks older than another until
            // it is used.
            long lastUsage = System.currentTimeMillis();
            for (Field id : R.raw.class.getFields()) {
                Pronunciation pronunciation = convert(id);
                if (pronunciation != null) {
                    pronunciation.setLastUsage(lastUsage);
                    elements.put(pronunciation.getPhrase(), pronunciation);
                }
            }
            mElements = elements;
        }
        return mElements;
    }

    private Pronunciation convert(Field id) {
        Pronunciation result = null;
        String resourceName = id.getName();
        if (resourceName.startsWith(PREFIX)) {
            try {
                int rawResId = id.getInt(null);
                // E.g. a field named pronunciation_get_up yields the phrase "get, up", since
                // normalizing turns underscores into separators.
                String p = PhraseUtil.normalize(resourceName.substring(PREFIX.length()));
                result = new Pronunciation(p, rawResId);
            } catch (IllegalArgumentException e) {
                throw new RuntimeException("Error while getting index of raw sound resource ["
                        + resourceName + "]", e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Error while getting index of raw sound resource ["
                        + resourceName + "]", e);
            }
        }

        return result;
    }

    private void updateLRU(Pronunciation pronunciation) {
        if (pronunciation != null) {
            pronunciation.setLastUsage(System.currentTimeMillis());
        }
    }
}
