/*
 * Round-trip test of VerbsDataSource on the test application's database: two creates, a close and
 * reopen, then getAll and delete.
 */
package pl.melvono.aplikacje.iev.library.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VerbsDataSourceTest {

    @Test
    public void createGetAllDeleteRoundTrip() {
        VerbsDataSource dataSource = new VerbsDataSource(RuntimeEnvironment.getApplication());
        dataSource.open();
        Verb go = dataSource.create("go");
        Verb be = dataSource.create("be");
        // Each insert gets its own row id.
        assertNotEquals(go.getId(), be.getId());
        dataSource.close();

        dataSource.open();
        List<Verb> stored = dataSource.getAll();
        // Rows survive a close and reopen, and come back in insertion order, all as favourites.
        assertEquals("[go, be]", stored.toString());
        assertEquals(go.getId(), stored.get(0).getId());
        assertTrue(stored.get(0).isFavourite() && stored.get(1).isFavourite());

        // Delete goes by id, so the other row keeps its id.
        dataSource.delete(go);
        stored = dataSource.getAll();
        assertEquals("[be]", stored.toString());
        assertEquals(be.getId(), stored.get(0).getId());
        dataSource.close();
    }
}
