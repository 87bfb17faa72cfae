/*
 * Test helper that reads the screens as text. idle drains the main looper, row turns a list row
 * into "[*] go" or "[ ] go", rows does this for every adapter position, and page returns the view
 * of the pager's current page.
 */
package pl.melvono.aplikacje.iev.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the list screen as a user sees it.
 */
final class Screen {

    private Screen() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A row as "[*] go" for a favourite, "[ ] go" otherwise. */
    static String row(View row) {
        ImageView star = (ImageView) row.findViewById(R.id.iv_favourite);
        // The star's state is judged by the resource its drawable was created from, so only
        // ic_favourites_on counts as on.
        boolean on = shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.ic_favourites_on;
        return (on ? "[*] " : "[ ] ") + ((TextView) row.findViewById(R.id.tv_infinitive)).getText();
    }

    /** The pager's current page. */
    static View page(ViewPager pager) {
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Views come from the adapter with no recycled view, so rows beyond the visible
            // children are included.
            rows.add(row(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }
}
