/*
 * Yields the SurveyView that SurveyDetailsModule was built with. get() goes through the public
 * static providesView, which checks it for null.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fenvizo.favorapp.mvp.view.SurveyContract;

/**
 * Hands out the view the module was built with.
 */
public final class SurveyDetailsModule_ProvidesViewFactory implements Factory<SurveyContract.SurveyView> {
  private final SurveyDetailsModule module;

  public SurveyDetailsModule_ProvidesViewFactory(SurveyDetailsModule module) {
    this.module = module;
  }

  @Override
  public SurveyContract.SurveyView get() {
    return providesView(module);
  }

  public static SurveyDetailsModule_ProvidesViewFactory create(SurveyDetailsModule module) {
    return new SurveyDetailsModule_ProvidesViewFactory(module);
  }

  public static SurveyContract.SurveyView providesView(SurveyDetailsModule instance) {
    // A module holding a null view makes this throw a NullPointerException with the message below
    // rather than return null.
    return Preconditions.checkNotNull(instance.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
