/*
 * Supplies the app's data source and repository, both built around the Context kept from
 * construction; each call to a provide method creates a new object.
 */
package pl.melvono.aplikacje.iev.app;

import android.content.Context;

import dagger.Provides;

import javax.inject.Provider;

import pl.melvono.aplikacje.iev.library.db.VerbsDataSource;

@dagger.Module(
		entryPoints = { 
				DetailsActivity.class,
				VerbsActivity.class,
				VerbsListFragment.class,
				VerbsSectionsFragment.class,
				VerbSectionFragment.class
		}
)
public class IEVModule {
	private final Context mAppContext;

	public IEVModule(Context appContext) {
		mAppContext = appContext;
	}

	@Provides
	public VerbsDataSource provideDataSource() {
		return new VerbsDataSource(mAppContext);
	}
	
	@Provides
	public Repository provideRepository(Provider<VerbsDataSource> dataSourceProvider) {
		return new Repository(mAppContext, dataSourceProvider);
	}
}
