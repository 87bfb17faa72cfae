/*
 * Shows the verbs screen by inflating activity_verbs after the base class has injected this
 * activity.
 */
package pl.melvono.aplikacje.iev.app;

import android.os.Bundle;

/**
 * Displays all available verbs.
 * 
 */
public class VerbsActivity extends IEVActivity {

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		
		setContentView(R.layout.activity_verbs);
	}
}
