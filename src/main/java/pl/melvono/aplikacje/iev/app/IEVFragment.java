/*
 * Base fragment that injects its fields from the application's object graph, reached through its
 * host activity during onCreate.
 */
package pl.melvono.aplikacje.iev.app;

import android.os.Bundle;

import pl.melvono.aplikacje.iev.library.ui.BaseFragment;

public class IEVFragment extends BaseFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((IEVApplication)getActivity().getApplication()).objectGraph().inject(this);
	}
}
