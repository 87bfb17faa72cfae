/*
 * Tells the injector what IEVModule offers: five classes whose members may be injected, no static
 * injections or included modules, and two bindings keyed by type name. The repository binding asks
 * the linker for a Provider of the data source in attach, then on each get passes that provider to
 * the module's provideRepository. The data source binding has no dependencies and simply calls
 * provideDataSource. The module instance has to be supplied from outside, since newModule refuses
 * to build one.
 */
package pl.melvono.aplikacje.iev.app;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import pl.melvono.aplikacje.iev.library.db.VerbsDataSource;

public final class IEVModule$ModuleAdapter extends ModuleAdapter<IEVModule> {
	private static final String[] ENTRY_POINTS = {
			"members/pl.melvono.aplikacje.iev.app.DetailsActivity",
			"members/pl.melvono.aplikacje.iev.app.VerbsActivity",
			"members/pl.melvono.aplikacje.iev.app.VerbsListFragment",
			"members/pl.melvono.aplikacje.iev.app.VerbsSectionsFragment",
			"members/pl.melvono.aplikacje.iev.app.VerbSectionFragment" };
	private static final Class<?>[] STATIC_INJECTIONS = {  };
	private static final Class<?>[] INCLUDES = {  };

	public IEVModule$ModuleAdapter() {
		// false says these bindings override nothing; true declares the module complete, so every
		// dependency must resolve within it.
		super(ENTRY_POINTS, STATIC_INJECTIONS, false /*overrides*/,
              INCLUDES, true /*complete*/);
	}

	@Override public void getBindings(Map<String, Binding<?>> map) {
		// IEVModule#provideDataSource()
		map.put(
				"pl.melvono.aplikacje.iev.library.db.VerbsDataSource",
				new ProvideDataSourceBinding(module));

		// IEVModule#provideRepository(Provider)
		map.put(
				"pl.melvono.aplikacje.iev.app.Repository",
				new ProvideRepositoryBinding(module));
	}

	@Override protected IEVModule newModule() {
		// IEVModule needs a Context, so a ready instance must be passed in; IEVApplication passes
		// itself.
		throw new UnsupportedOperationException("No no-args constructor on pl.melvono.aplikacje.iev.app.IEVModule");
	}

	private static class ProvideRepositoryBinding extends Binding<Repository>  {
		private Binding<Provider<VerbsDataSource>> dataSourceProvider;
		private final IEVModule module;

		public ProvideRepositoryBinding(IEVModule module) {
			super(
					"pl.melvono.aplikacje.iev.app.Repository",
					null,
					false,
					IEVModule.class);
			this.module = module;
		}

		@Override public void attach(Linker linker) {
			// The key names a Provider rather than the source itself, so the repository gets a
			// factory it can call for a new data source on each use.
			dataSourceProvider = (Binding<Provider<VerbsDataSource>>)linker.requestBinding(
					"javax.inject.Provider<pl.melvono.aplikacje.iev.library.db.VerbsDataSource>",
					IEVModule.class);
		}

		@Override public Repository get() {
			return module.provideRepository(dataSourceProvider.get());
		}

		/**
		 * Reports the provider so the linker links it before get is called.
		 */
		@Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(dataSourceProvider);
		}
	}

	private static class ProvideDataSourceBinding extends Binding<VerbsDataSource>  {
		private final IEVModule module;

		public ProvideDataSourceBinding(IEVModule module) {
			super(
					"pl.melvono.aplikacje.iev.library.db.VerbsDataSource",
					null,
					false,
					IEVModule.class);
			this.module = module;
		}

		@Override public void attach(Linker linker) {
		}

		@Override public VerbsDataSource get() {
			return module.provideDataSource();
		}

		@Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		}
	}
}
