/*
 * Supplies the analysis view: get() delegates to the static providesView, which reads the view
 * stored in the module.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fenvizo.favorapp.mvp.view.AnalysisContract;

/**
 * Hands out the view the module was built with.
 */
public final class AnalysisModule_ProvidesViewFactory implements Factory<AnalysisContract.AnalysisView> {
  private final AnalysisModule module;

  public AnalysisModule_ProvidesViewFactory(AnalysisModule module) {
    this.module = module;
  }

  @Override
  public AnalysisContract.AnalysisView get() {
    return providesView(module);
  }

  public static AnalysisModule_ProvidesViewFactory create(AnalysisModule module) {
    return new AnalysisModule_ProvidesViewFactory(module);
  }

  /**
   * Usable without a factory instance; because the module returns whatever view it was constructed
   * with, a module built with null makes this throw NullPointerException.
   */
  public static AnalysisContract.AnalysisView providesView(AnalysisModule instance) {
    return Preconditions.checkNotNull(instance.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
