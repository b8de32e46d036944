/*
 * Supplies the company members view through the static providesView, which returns the module's
 * view once it is checked for null.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fenvizo.favorapp.mvp.view.CompanyListContract;

/**
 * Hands out the view the module was built with.
 */
public final class CompanyListModule_ProvidesViewFactory implements Factory<CompanyListContract.CompanyListView> {
  private final CompanyListModule module;

  /**
   * Stores the module only; its view is read on each get().
   */
  public CompanyListModule_ProvidesViewFactory(CompanyListModule module) {
    this.module = module;
  }

  @Override
  public CompanyListContract.CompanyListView get() {
    return providesView(module);
  }

  public static CompanyListModule_ProvidesViewFactory create(CompanyListModule module) {
    return new CompanyListModule_ProvidesViewFactory(module);
  }

  /**
   * Reachable without a factory object; a module built with a null view makes this throw
   * NullPointerException.
   */
  public static CompanyListContract.CompanyListView providesView(CompanyListModule instance) {
    return Preconditions.checkNotNull(instance.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
