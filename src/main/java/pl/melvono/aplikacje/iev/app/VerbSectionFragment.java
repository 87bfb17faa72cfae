/*
 * Renders one verb passed as a serialized argument: its infinitive, past simple and participle
 * each get a text view and a pronunciation button, and the translation gets text only. A button is
 * hidden when PronunciationPool reports its phrase unavailable, and a click has PronunciationPool
 * say that phrase using the hosting activity.
 */
package pl.melvono.aplikacje.iev.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import pl.melvono.aplikacje.iev.library.PronunciationPool;
import pl.melvono.aplikacje.iev.library.db.Verb;

/**
 * Represents a single {@link Verb verb} section: its forms, their pronunciation
 * buttons and the translation.
 */
public class VerbSectionFragment extends IEVFragment {

	/**
	 * Key under which the Verb must be stored; VerbSectionsPagerAdapter sets it for each page it
	 * builds.
	 */
	public static final String ARG_VERB = "verb";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		// The arguments must hold a Verb under ARG_VERB; without them bundle or verb is null and
		// the calls below throw.
		Verb verb = (Verb) bundle.getSerializable(ARG_VERB);
		
		View rootView = inflater.inflate(R.layout.fragment_verb_section, container, false);
		
		TextView tv;
		ImageButton btn;
		
		// infinitive
		tv = (TextView) rootView.findViewById(R.id.tvVerb);
		tv.setText(verb.getInfinitive());
		btn = (ImageButton) rootView.findViewById(R.id.btnVerb);
		// INVISIBLE rather than GONE keeps the button's space, so rows stay aligned whether or not
		// a form can be spoken.
		btn.setVisibility(PronunciationPool.isAvailable(verb.getInfinitive()) ? View.VISIBLE : View.INVISIBLE);
		btn.setOnClickListener(new OnClickListener(verb.getInfinitive()));
		
		// past simple
		tv = (TextView) rootView.findViewById(R.id.tvVerbPastSimple);
		tv.setText(verb.getPastSimple());
		btn = (ImageButton) rootView.findViewById(R.id.btnVerbPastSimple);
		btn.setVisibility(PronunciationPool.isAvailable(verb.getPastSimple()) ? View.VISIBLE : View.INVISIBLE);
		btn.setOnClickListener(new OnClickListener(verb.getPastSimple()));
		
		// participle
		tv = (TextView) rootView.findViewById(R.id.tvVerbParticiple);
		tv.setText(verb.getParticiple());
		btn = (ImageButton) rootView.findViewById(R.id.btnVerbParticiple);
		btn.setVisibility(PronunciationPool.isAvailable(verb.getParticiple()) ? View.VISIBLE : View.INVISIBLE);
		btn.setOnClickListener(new OnClickListener(verb.getParticiple()));
		
		// translation
		tv = (TextView) rootView.findViewById(R.id.tvVerbTranslation);
		tv.setText(verb.getTranslation());
		
		return rootView;
	}

	/**
	 * Holds the phrase fixed at creation; the activity is looked up only when clicked.
	 */
	private class OnClickListener implements android.view.View.OnClickListener {
		
		private final String mPhrase;
		
		public OnClickListener(String phrase) {
			mPhrase = phrase;
		}
		
		@Override
		public void onClick(View v) {
			PronunciationPool.say(getActivity(), mPhrase);
		}
	}
}
