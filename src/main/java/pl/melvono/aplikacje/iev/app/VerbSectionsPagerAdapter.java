package pl.melvono.aplikacje.iev.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import pl.melvono.aplikacje.iev.library.db.Verb;

/**
 * A pager adapter that returns a {@link VerbSectionFragment} for
 * each {@link Verb verb}.
 *  
 */
public class VerbSectionsPagerAdapter extends FragmentStatePagerAdapter {
    
	/**
	 * When a list is passed in, it is kept rather than copied, so clear and addAll change the
	 * caller's list too.
	 */
	private List<Verb> mVerbs;
	
    public VerbSectionsPagerAdapter(FragmentManager fm, List<Verb> verbs) {
        super(fm);
        mVerbs = verbs;
    }
    
    public VerbSectionsPagerAdapter(FragmentManager fm) {
    	this(fm, new ArrayList<Verb>());
    }
    
    public void clear() {
    	mVerbs.clear();
    	notifyDataSetChanged();
    }
    
    public void addAll(Collection<Verb> verbs) {
    	mVerbs.addAll(verbs);
    	notifyDataSetChanged();
    }
    
    public int indexOf(Verb verb) {
    	return mVerbs.indexOf(verb);
    }
    
    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
    	Verb verb = mVerbs.get(position);
    	// The verb goes into the arguments so a fragment recreated from saved state can read it
    	// back.
    	VerbSectionFragment fragment = new VerbSectionFragment();
    	Bundle args = new Bundle();
    	args.putSerializable(VerbSectionFragment.ARG_VERB, verb);
    	fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Out-of-range positions give an empty title instead of throwing.
        return position >= 0 && position < getCount() ? mVerbs.get(position).getTranslation() : "";
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt after every change, so none keeps showing a verb the list no longer has.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mVerbs != null ? mVerbs.size() : 0;
    }
}
