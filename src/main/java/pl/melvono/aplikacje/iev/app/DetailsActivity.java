/*
 * Fills the activity's content area with a VerbsSectionsFragment that gets the launching intent's
 * extras as its arguments, and returns VerbsActivity as its home activity class.
 */
package pl.melvono.aplikacje.iev.app;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

/**
 * Displays details about verb(s). 
 */
public class DetailsActivity extends IEVActivity {

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);

		// Only on a fresh start; after recreation the fragment manager restores the earlier
		// fragment, so adding one again would stack a second copy.
		if (saveInstanceState == null) {
			VerbsSectionsFragment fragment = new VerbsSectionsFragment();
			
			// don't forget to pass the argument!
			fragment.setArguments(getIntent().getExtras());
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(android.R.id.content, fragment);
			transaction.commit();
		}
	}

	@Override
	protected Class<?> getHomeActivityClass() {
		return VerbsActivity.class;
	}
}
