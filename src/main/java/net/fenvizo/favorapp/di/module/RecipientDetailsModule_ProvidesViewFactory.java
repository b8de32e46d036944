/*
 * Supplies the RecipientDetailsView that a RecipientDetailsModule holds, reading it from the
 * module on each get().
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fenvizo.favorapp.mvp.view.RecipientDetailsContract;

/**
 * Takes the view straight from the module with no other dependency.
 */
public final class RecipientDetailsModule_ProvidesViewFactory implements Factory<RecipientDetailsContract.RecipientDetailsView> {
  private final RecipientDetailsModule module;

  public RecipientDetailsModule_ProvidesViewFactory(RecipientDetailsModule module) {
    this.module = module;
  }

  @Override
  public RecipientDetailsContract.RecipientDetailsView get() {
    // Throws NullPointerException with the message below if the module's view is null. Otherwise
    // it returns the same view object every time, since the module's field is final.
    return Preconditions.checkNotNull(module.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RecipientDetailsModule_ProvidesViewFactory create(RecipientDetailsModule module) {
    return new RecipientDetailsModule_ProvidesViewFactory(module);
  }
}
