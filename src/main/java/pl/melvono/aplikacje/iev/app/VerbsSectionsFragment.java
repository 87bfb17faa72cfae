/*
 * Pages through a list of verbs in a ViewPager, one page per verb, and keeps the current page in
 * step with VerbsListFragment when both are on screen. The list and the starting verb come from
 * the arguments under ARG_VERBS and ARG_VERB. Later the list fragment replaces the content through
 * update and moves the page through select. Every selected position, whether from a swipe or from
 * select, is passed to a visible list fragment so it checks the same row.
 */
package pl.melvono.aplikacje.iev.app;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import pl.melvono.aplikacje.iev.library.db.Verb;

public class VerbsSectionsFragment extends IEVFragment {

    public static final String ARG_VERBS = "verbs";
    public static final String ARG_VERB = "verb";
    /**
     * The {@link android.support.v4.view.ViewPager} that will display the
     * object collection.
     */
    private ViewPager mViewPager;
    private VerbSectionsPagerAdapter mSectionsPagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        Bundle args = getArguments();
        // Without arguments the pager starts empty and no verb is selected, since select ignores
        // null.
        List<Verb> verbs = Collections.emptyList();
        if (args != null) {
            verbs = (List<Verb>) args.getSerializable(ARG_VERBS);
        }
        Verb verb = args != null ? (Verb) args.getSerializable(ARG_VERB) : null;

        View rootView = inflater.inflate(R.layout.fragment_verbs_sections, null);

        mSectionsPagerAdapter = new VerbSectionsPagerAdapter(getFragmentManager());
        mViewPager = (ViewPager) rootView.findViewById(R.id.pager);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                onVerbSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        update(verbs, verb);

        return rootView;
    }

    public void clear() {
        if (mSectionsPagerAdapter != null) {
            mSectionsPagerAdapter.clear();
        }
        if (mViewPager != null) {
            mViewPager.setCurrentItem(-1);
        }
    }

    /**
     * Clearing first keeps old pages out, and selecting last lets the given verb override the
     * first-verb default set by the one-argument update.
     */
    public void update(List<Verb> verbs, Verb selected) {
        clear();
        update(verbs);
        select(selected);
    }

    public void update(List<Verb> verbs) {
        if (mSectionsPagerAdapter != null) {
            mSectionsPagerAdapter.addAll(verbs);
            // Only a non-empty list moves the pager, to its first verb.
            if (verbs != null && !verbs.isEmpty()) {
                select(verbs.get(0));
            }
        }
    }

    public void select(Verb selected) {
        if (selected != null && mViewPager != null && mSectionsPagerAdapter != null) {
            int position = mSectionsPagerAdapter.indexOf(selected);
            // ViewPager fires onPageSelected only when the page actually changes, so the explicit
            // call below keeps the list in step when the same page is selected again.
            mViewPager.setCurrentItem(position, false);
            onVerbSelected(position);
        }
    }

    public void onVerbSelected(int position) {
        VerbsListFragment verbsListFragment = getVerbsListFragment();
        // Only a list fragment found by id and visible is told to check the row, and the position
        // must match its row order.
        if (verbsListFragment != null && verbsListFragment.isVisible()) {
            verbsListFragment.onVerbSelected(position);
        }
    }

    private VerbsListFragment getVerbsListFragment() {
        return (VerbsListFragment) getFragmentManager().findFragmentById(R.id.fragment_verbs);
    }
}
