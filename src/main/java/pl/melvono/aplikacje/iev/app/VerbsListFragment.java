/*
 * Shows the verbs held by Repository in a list, either all of them or only favourites, and keeps
 * that filter across recreation. Each refresh, on resume or after a menu choice, runs a
 * RefreshTask that empties the list, loads verbs off the UI thread into mVerbs, then fills the
 * adapter and passes the same list to VerbsSectionsFragment. A row click either selects that verb
 * in a visible sections fragment or opens DetailsActivity with the whole list. The sections
 * fragment calls back onVerbSelected so both show the same position.
 */
package pl.melvono.aplikacje.iev.app;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

import pl.melvono.aplikacje.iev.library.Logger;
import pl.melvono.aplikacje.iev.library.db.Verb;
import pl.melvono.aplikacje.iev.library.exception.ExceptionHandler;

/**
 * A fragment showing the list of verbs, optionally limited to favourites.
 */
public class VerbsListFragment extends IEVFragment {

    /**
     * Saved state key under which the favourites-only filter is kept.
     */
    public static final String KEY_SHOW_FAVOURITES_ONLY = "showFavouritesOnly";
    private ListView mLvVerbs;
    @Inject
    public Repository mRepository;
    /**
     * False until it is restored or changed from the menu, so the first load shows all verbs; it
     * is passed straight to Repository.getAll.
     */
    private boolean mShowFavouritesOnly;
    private MenuItem mMiShowAll;
    private MenuItem mMiShowFavourites;
    private VerbsAdapter mVerbsAdapter;
    /**
     * Last loaded list, null until the first load finishes; written by reloadVerbs on the
     * background thread and read on the UI thread when the task completes and when a row is
     * clicked.
     */
    private List<Verb> mVerbs;
    private RefreshTask mRefreshTask;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public VerbsListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        setHasOptionsMenu(true);

        // Only a recreated fragment has saved state; a new one keeps the default of showing all
        // verbs.
        if (savedInstanceState != null) {
            mShowFavouritesOnly = savedInstanceState.getBoolean(KEY_SHOW_FAVOURITES_ONLY);
        }

        mVerbsAdapter = new VerbsAdapter(getActivity());

        View rootView = inflater.inflate(R.layout.fragment_verbs, container);
        mLvVerbs = (ListView) rootView.findViewById(R.id.lv_verbs);
        mLvVerbs.setAdapter(mVerbsAdapter);
        // Single choice lets onVerbSelected mark exactly one row as checked.
        mLvVerbs.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        mLvVerbs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                onVerbClicked(mVerbsAdapter.getItem(position));
            }
        });

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_SHOW_FAVOURITES_ONLY, mShowFavouritesOnly);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_verbs_list, menu);

        mMiShowAll = menu.findItem(R.id.menu_show_all);
        mMiShowFavourites = menu.findItem(R.id.menu_show_favourites);
        updateMenu();

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item leaves the filter as it is but is still reported as handled.
        if (item.getItemId() == R.id.menu_show_all) {
            mShowFavouritesOnly = false;
            refresh();
        } else if (item.getItemId() == R.id.menu_show_favourites) {
            mShowFavouritesOnly = true;
            refresh();
        }
        updateMenu();
        return true;
    }

    @Override
    public void onResume() {
        refresh();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // With the adapter gone, a RefreshTask that completes later skips filling the list.
        destroyVerbsAdapter();
        mLvVerbs = null;
        super.onDestroy();
    }

    public void onVerbClicked(Verb verb) {
        Logger.debug("Verb [" + verb + "] has been clicked");

        VerbsSectionsFragment sections = getVerbsSectionsFragment();
        // getVerbsSectionsFragment returns null when no fragment has that id, and a found one must
        // also be visible; otherwise the details open in a new activity.
        if (sections != null && sections.isVisible()) {
            // when a fragment is visible a click on list should update
            // sections fragment
            sections.select(verb);
        } else {
            Intent detailIntent = new Intent(getActivity(), DetailsActivity.class);
            // The whole current list and the clicked verb go under the keys that
            // VerbsSectionsFragment reads as its arguments.
            detailIntent.putExtra(VerbsSectionsFragment.ARG_VERBS, (Serializable) mVerbs);
            detailIntent.putExtra(VerbsSectionsFragment.ARG_VERB, verb);
            startActivity(detailIntent);
        }
    }

    /**
     * Called by VerbsSectionsFragment when its page changes; position indexes the same order as
     * this list, since both are filled from mVerbs.
     */
    public void onVerbSelected(int position) {
        mLvVerbs.setItemChecked(position, true);
        mLvVerbs.smoothScrollToPosition(position);
    }

    public void refresh() {
        // A load still pending is cancelled, so only the latest one fills the list.
        if (mRefreshTask != null) {
            // With cancel(false) the old task is not interrupted, but AsyncTask then skips its
            // onPostExecute.
            mRefreshTask.cancel(false);
        }
        mRefreshTask = new RefreshTask();
        mRefreshTask.execute();
    }

    /**
     * Runs on the UI thread and saves synchronously. Redrawing updates the star icons, but a verb
     * unstarred while showing favourites stays in the list until the next refresh.
     */
    public void onStarClicked(Verb verb) {
        showIndeterminateProgressBar();

        verb.setFavourite(!verb.isFavourite());
        mRepository.persist(verb);
        mVerbsAdapter.notifyDataSetChanged();

        hideIndeterminateProgressBar();
    }

    public void reloadVerbs() {
        // Called from doInBackground, so it runs off the UI thread and any exception is caught
        // there.
        mVerbs = mRepository.getAll(mShowFavouritesOnly);
    }

    private void destroyVerbsAdapter() {
        if (mVerbsAdapter != null) {
            mVerbsAdapter.clear();
            mVerbsAdapter = null;
        }
    }

    private VerbsSectionsFragment getVerbsSectionsFragment() {
        // Null when the fragment manager holds no fragment with that id.
        return (VerbsSectionsFragment) getFragmentManager().findFragmentById(R.id.fragment_verbs_sections);
    }

    private void updateMenu() {
        // Exactly one item is visible, the one that switches mode: with favourites only, the
        // show-all item appears, and otherwise the show-favourites item.
        mMiShowFavourites.setVisible(!mShowFavouritesOnly);
        mMiShowAll.setVisible(mShowFavouritesOnly);
    }

    private class RefreshTask extends AsyncTask<Void, Void, Void> {

        private Exception mError;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showIndeterminateProgressBar();

            // Notifying is turned on just for the clear so the list empties at once, then off so
            // the adds in onPostExecute do not redraw one by one.
            mVerbsAdapter.setNotifyOnChange(true);
            mVerbsAdapter.clear();
            mVerbsAdapter.setNotifyOnChange(false);

            VerbsSectionsFragment details = getVerbsSectionsFragment();
            if (details != null) {
                details.clear();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                VerbsListFragment.this.reloadVerbs();
            } catch (Exception ex) {
                // Kept instead of thrown so the error can be reported on the UI thread in
                // onPostExecute.
                mError = ex;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The adapter is null once onDestroy has run; the progress bar is still hidden below.
            if (mVerbsAdapter != null) {
                // Set only when the load threw.
                if (mError != null) {
                    ExceptionHandler.handle("Unknown error while refreshing list of verbs",
                            R.string.error_unknown_error, mError, getActivity());
                } else {
                    // Keeps the adds below from notifying one by one; a single
                    // notifyDataSetChanged follows, which turns automatic notifying back on.
                    mVerbsAdapter.setNotifyOnChange(false);
                    for (Verb verb : mVerbs) {
                        mVerbsAdapter.add(verb);
                    }

                    VerbsSectionsFragment details = getVerbsSectionsFragment();
                    if (details != null) {
                        details.update(mVerbs);
                    }

                    mVerbsAdapter.notifyDataSetChanged();
                }
            }

            hideIndeterminateProgressBar();
            super.onPostExecute(result);
        }
    }

    private class VerbsAdapter extends ArrayAdapter<Verb> {
        private final Context mContext;

        public VerbsAdapter(Context context) {
            super(context, R.layout.verbslist_item);
            mContext = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Verb verb = getItem(position);

            View rowView = convertView;
            if (rowView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(R.layout.verbslist_item, parent, false);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.ivFavourite = (ImageView) rowView.findViewById(R.id.iv_favourite);
                // The star's tag is set to the current verb for new and recycled rows alike, so it
                // always matches the row's item.
                viewHolder.ivFavourite.setTag(verb);
                viewHolder.tvInfinitive = (TextView) rowView.findViewById(R.id.tv_infinitive);
                rowView.setTag(viewHolder);
            } else {
                ViewHolder holder = (ViewHolder) rowView.getTag();
                holder.ivFavourite.setTag(verb);
            }

            ViewHolder holder = (ViewHolder) rowView.getTag();
            holder.ivFavourite.setImageResource(verb.isFavourite() ? R.drawable.ic_favourites_on
                    : R.drawable.ic_favourites_off);
            // A fresh listener is attached on each bind, so a recycled row toggles its current
            // verb rather than the one it showed before.
            holder.ivFavourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onStarClicked(verb);
                }
            });
            holder.tvInfinitive.setText(verb.getInfinitive());
            return rowView;
        }

        class ViewHolder {
            private ImageView ivFavourite;
            private TextView tvInfinitive;
        }
    }
}
