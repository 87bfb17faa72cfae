/*
 * Serializable holder for a verb's id, infinitive, past simple and participle forms, translation
 * and favourite flag. Equality, hashing and the string form all use the infinitive alone.
 */
package pl.melvono.aplikacje.iev.library.db;

import java.io.Serializable;

public class Verb implements Serializable {

    private static final long serialVersionUID = 1L;

    private long mId;

    private String mInfinitive;

    private String mPastSimple;

    private String mParticiple;

    private String mTranslation;

    private boolean mFavourite;

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public String getInfinitive() {
        return mInfinitive;
    }

    public void setInfinitive(String infinitive) {
        this.mInfinitive = infinitive;
    }

    public String getPastSimple() {
        return mPastSimple;
    }

    public void setPastSimple(String pastSimple) {
        this.mPastSimple = pastSimple;
    }

    public String getParticiple() {
        return mParticiple;
    }

    public void setParticiple(String participle) {
        this.mParticiple = participle;
    }

    public String getTranslation() {
        return mTranslation;
    }

    public void setTranslation(String translation) {
        this.mTranslation = translation;
    }

    public boolean isFavourite() {
        return mFavourite;
    }

    public void setFavourite(boolean fav) {
        this.mFavourite = fav;
    }

    @Override
    public boolean equals(Object o) {
        // Two verbs with the same infinitive are equal whatever their ids or other forms; the
        // infinitive must be set before comparing or hashing.
        return o instanceof Verb ? this.mInfinitive.equals(((Verb) o).getInfinitive()) : false;
    }

    @Override
    public int hashCode() {
        // Matches equals, so verbs sharing an infinitive collide in hash sets and maps, where only
        // one of them is kept.
        return mInfinitive.hashCode();
    }

    @Override
    public String toString() {
        // Returns just the infinitive, e.g. "go", without the other forms.
        return mInfinitive;
    }
}
