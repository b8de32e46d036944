/*
 * Passes the RequestsView held by a RequestsModule to whoever asks this Provider, reading the
 * module's final field on each call.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fenvizo.favorapp.mvp.view.RequestsContract;

/**
 * Takes the view straight from the module with no other dependency.
 */
public final class RequestsModule_ProvidesViewFactory implements Factory<RequestsContract.RequestsView> {
  private final RequestsModule module;

  public RequestsModule_ProvidesViewFactory(RequestsModule module) {
    this.module = module;
  }

  @Override
  public RequestsContract.RequestsView get() {
    // A module built with a null view makes this throw NullPointerException instead of injecting
    // null.
    return Preconditions.checkNotNull(module.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RequestsModule_ProvidesViewFactory create(RequestsModule module) {
    return new RequestsModule_ProvidesViewFactory(module);
  }
}
