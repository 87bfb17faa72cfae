/*
 * Builds VerbsListFragment instances for Dagger and fills their injected field. attach must run
 * first, since it resolves the Repository binding and the IEVFragment members binding that get and
 * injectMembers then use. get calls the no-argument constructor and hands the object to
 * injectMembers, which sets mRepository and then lets the supertype binding inject the inherited
 * members. getDependencies reports both bindings as member dependencies.
 */
package pl.melvono.aplikacje.iev.app;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

final class VerbsListFragment$InjectAdapter extends Binding<VerbsListFragment> {
  private Binding<Repository> repositoryBinding;
  private Binding<IEVFragment> supertype;

  public VerbsListFragment$InjectAdapter() {
    super("pl.melvono.aplikacje.iev.app.VerbsListFragment", "members/pl.melvono.aplikacje.iev.app.VerbsListFragment", false, VerbsListFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    repositoryBinding = (Binding<Repository>) linker.requestBinding("pl.melvono.aplikacje.iev.app.Repository", VerbsListFragment.class);
    supertype = (Binding<IEVFragment>) linker.requestBinding("members/pl.melvono.aplikacje.iev.app.IEVFragment", VerbsListFragment.class, false);
  }

  @Override
  public VerbsListFragment get() {
    VerbsListFragment result = new VerbsListFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(VerbsListFragment object) {
    object.mRepository = repositoryBinding.get();
    supertype.injectMembers(object);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(repositoryBinding);
    injectMembersBindings.add(supertype);
  }

}
