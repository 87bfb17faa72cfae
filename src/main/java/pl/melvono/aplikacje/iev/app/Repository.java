package pl.melvono.aplikacje.iev.app;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

import pl.melvono.aplikacje.iev.library.Logger;
import pl.melvono.aplikacje.iev.library.db.Verb;
import pl.melvono.aplikacje.iev.library.db.VerbsDataSource;

/**
 * A Repository handles operations on the verbs from different data sources.
 * It is responsible of getting all verbs, getting only favourite verbs 
 * and persisting updates in the favourites.
 * 
 */
public class Repository {
	
	/**
	 * Verbs as a single array of {@literal String}s. No need to parse {@link R.array#verbs}
	 * on each request.
	 */
	private String[] mVerbResources;
	
	/**
	 * Favourite verbs retrieved only when user will request favourites. Not set until
	 * it happen.
	 */
	private Map<String, Verb> mFavourites;
	
	/**
	 * Data source for raw verbs used to create favourites. Favourites from this data source
	 * will be merged with all available verbs.
	 */
	private Provider<VerbsDataSource> mDataSourceProvider;
	
	/**
	 * The resource array is read once here and reused on every getAll call.
	 */
	public Repository(Context appContext, Provider<VerbsDataSource> dataSourceProvider) {
		mVerbResources = appContext.getResources().getStringArray(R.array.verbs);
		mDataSourceProvider = dataSourceProvider;
	}
	
	/**
	 * Gets all the verbs. If {@code onlyFavourites} is set to {@code true}, then
	 * only these {@link Verb verbs} will be returned from raw data source that was
	 * already persisted by a user as favourite, so they belong to both categories:
	 * all and favourite verbs. Order is ascending by infinitive phrase.
	 * 
	 * @param onlyFavourites when {@code true}, then returns only favourite verbs
	 * @return all or favourite verbs depending on the boolean argument
	 * @see Verb
	 */
	public List<Verb> getAll(boolean onlyFavourites) {
		Logger.debug("Getting all verbs from repository");
		
		// convert from raw strings
		return convert(mVerbResources, onlyFavourites);
	}
	
	/**
	 * Persist given {@link Verb verb} to the underlying data source. A favourite verb
	 * is stored and gets the stored id, a non-favourite one is deleted.
	 * 
	 * @param verb a verb to be persisted
	 * @see Verb
	 */
	public void persist(Verb verb) {
		// The favourites cache is not updated here; the next getAll sees the change because
		// convert reloads it.
		Logger.debug("Persisting [" + verb + "]");
		
		// persist
		VerbsDataSource dataSource = null;
		try {
			// Each call takes a fresh source from the provider and always closes it, even when
			// create or delete throws.
			dataSource = getDataSource();
			if (verb.isFavourite()) {
				Verb stored = dataSource.create(verb.getInfinitive());
				// Copies the stored id onto the caller's own object, so that object now carries
				// its row id.
				verb.setId(stored.getId());
			} else {
				dataSource.delete(verb);
			}
		} finally {
			if (dataSource != null) {
				dataSource.close();
			}
		}
	}

	/**
	 * Get all favourites as a mapping of {@link Verb#infinitive infinitive} and 
	 * {@link Verb Verb}. If favourite repository does not exist, so it has not been 
	 * accessed yet, the mapping is initialised from the data source ({@link VerbsDataSource}).
	 * 
	 * @return all favourites contains of {@link Verb}s with {@link Verb#infinitive} used as a key
	 * @see Verb
	 */
	public Map<String, Verb> getFavourites() {
		// Loaded lazily; convert clears it first, so every getAll rereads the data source.
		if (mFavourites == null) {
			mFavourites = new HashMap<String, Verb>();
			
			// retrieve
			VerbsDataSource dataSource = null;
			try {
				dataSource = getDataSource();
				for (Verb favourite : dataSource.getAll()) {
					// Keyed by infinitive; if two stored verbs share one, the later one wins.
					mFavourites.put(favourite.getInfinitive(), favourite);
				}
			} finally {
				if (dataSource != null) {
					dataSource.close();
				}
			}
		}
		
		return mFavourites;
	}
	
	/**
	 * Converts parsed {@link R#array#verbs verb resources} into {@link Verb verb} list.
	 * 
	 * @param verbResources parsed verb resources as a {@link String} array
	 * @param onlyFavourites if set to {@code true}, only {@link Verb#favourite favourite} {@link Verb verbs} 
	 * will be returned
	 * @return all or only favourite {@link Verb verbs} merged with the repository (table) stored
	 * ones
	 * @see Verb
	 * @see R
	 */
	private List<Verb> convert(String[] verbResources, boolean onlyFavourites) {
		// Drops the cached favourites so changes made through persist are picked up.
		clearFavourites();
		
		List<Verb> verbs = new ArrayList<Verb>();
		// Resources come in flat groups of four: infinitive, past simple, participle and
		// translation. For example, 10 entries give 2 verbs, and the last 2 are ignored.
		for (int i = 0; i < verbResources.length / 4; i++) {
			int position = i * 4;
			Verb verb = convert(
					verbResources[position + 0].trim(), 
					verbResources[position + 1].trim(), 
					verbResources[position + 2].trim(), 
					verbResources[position + 3].trim(),
					onlyFavourites);
			
			if (verb != null) {
				verbs.add(verb);
			}
		}
		
		// sort ascending
		Collections.sort(verbs, new Comparator<Verb>() {
			@Override
			public int compare(Verb lhs, Verb rhs) {
				return lhs.getInfinitive().compareTo(rhs.getInfinitive());
			}			
		});
		
		return verbs;
	}
	
	/**
	 * Converts {@literal String}s from {@link R.array#verbs} into a {@link Verb verb}.
	 * 
	 * @param infinitive {@link Verb#infinitive}
	 * @param pastSimple {@link Verb#pastSimple}
	 * @param participle {@link Verb#participle}
	 * @param translation {@link Verb#translation}
	 * @param onlyFavourites if set to {@code true}, only {@link Verb#favourite favourite verb}
	 * @return a {@link Verb verb} merged with the repository
	 * @see Verb
	 * @see R
	 */
	private Verb convert(String infinitive, String pastSimple, String participle, String translation, boolean onlyFavourites) {
		// The key is the trimmed resource infinitive, so stored infinitives must match it exactly,
		// including case.
		Verb verb = getFavourites().get(infinitive);
		
		if (verb == null) {
			if (onlyFavourites) {
				verb = null;
			} else {
				verb = new Verb();
				verb.setInfinitive(infinitive);
			}
		}
		
		// Forms and translation always come from the resources, even for stored favourites.
		if (verb != null) {
			verb.setPastSimple(pastSimple);
			verb.setParticiple(participle);
			verb.setTranslation(translation);
		}
		
		return verb;
	}
	
	/**
	 * If repository is set, clears all favourites.
	 */
	private void clearFavourites() {
		// The map is emptied before being dropped, so any map a caller got earlier from
		// getFavourites also becomes empty.
		if (mFavourites != null) {
			mFavourites.clear();
			mFavourites = null;
		}
	}
	
	/**
	 * Gets the data source if provider is set and {@link VerbsDataSource#open() initialising} it for further
	 * use.
	 * 
	 * @return the opened data source, or {@code null} if no provider is set
	 */
	private VerbsDataSource getDataSource() {
		VerbsDataSource dataSource = null;
		// Each call takes a new instance from the provider, already opened; the caller must close
		// it.
		if (mDataSourceProvider != null) {
			dataSource = mDataSourceProvider.get();
			dataSource.open();
		}
		
		return dataSource;
	}
}
