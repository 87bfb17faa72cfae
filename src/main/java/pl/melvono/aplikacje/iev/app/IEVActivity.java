/*
 * Base activity that, after the parent setup runs, injects its own fields from the application's
 * shared object graph.
 */
package pl.melvono.aplikacje.iev.app;

import android.os.Bundle;

import pl.melvono.aplikacje.iev.library.ui.BaseActivity;

public class IEVActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		((IEVApplication)getApplication()).objectGraph().inject(this);
	}
}
