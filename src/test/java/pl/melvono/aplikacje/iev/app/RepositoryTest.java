/*
 * Tests Repository against a Resources subclass that returns the given string array for every id.
 * A ContextWrapper hands those resources to Repository, together with a lambda that opens a
 * VerbsDataSource on the real application. The tests check reading in groups of four, sorting by
 * infinitive, and how stored favourites merge back into full verbs.
 */
package pl.melvono.aplikacje.iev.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.res.Resources;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.melvono.aplikacje.iev.library.db.Verb;
import pl.melvono.aplikacje.iev.library.db.VerbsDataSource;

/**
 * The rules the list rests on: resources read in groups of four, sorted, merged with favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void groupsOfFourAreSortedAndTrailingPartIgnored() {
        // Ten entries make two full groups, so the trailing do, did is ignored; " be " still comes
        // out as be, and be sorts before go.
        Repository repository = repository("go", "went", "gone", "iść", " be ", "was/were", "been", "być",
                "do", "did");
        List<Verb> verbs = repository.getAll(false);
        assertEquals("[be, go]", verbs.toString());
        assertEquals("was/were", verbs.get(0).getPastSimple());
        assertEquals("iść", verbs.get(1).getTranslation());
    }

    @Test
    public void favouritesAreMergedWithResourcesAndFiltered() {
        Repository repository = repository("go", "went", "gone", "iść", "be", "was/were", "been", "być");
        assertTrue(repository.getAll(true).isEmpty());

        // Index 1 is go, because be sorts first.
        Verb go = repository.getAll(false).get(1);
        go.setFavourite(true);
        // persist stores the favourite and gives go its row id.
        repository.persist(go);
        assertTrue(go.getId() > 0);

        List<Verb> favourites = repository.getAll(true);
        assertEquals(Arrays.asList(go), favourites);
        Verb stored = favourites.get(0);
        // The stored favourite comes back with its id, and its past simple, participle and
        // translation come from the resources, since storage keeps only the infinitive.
        assertEquals(Arrays.asList(go.getId(), true, "went", "gone", "iść"), Arrays.asList(stored.getId(),
                stored.isFavourite(), stored.getPastSimple(), stored.getParticiple(), stored.getTranslation()));
    }

    private Repository repository(final String... resources) {
        final Resources real = mApp.getResources();
        final Resources verbs = new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
            @Override
            public String[] getStringArray(int id) {
                return resources;
            }
        };
        return new Repository(new ContextWrapper(mApp) {
            @Override
            public Resources getResources() {
                return verbs;
            }
        }, () -> new VerbsDataSource(mApp));
    }
}
