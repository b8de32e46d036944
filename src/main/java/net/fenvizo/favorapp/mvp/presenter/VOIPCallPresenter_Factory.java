/*
 * Dagger factory that creates VOIPCallPresenter from a view supplied by a Provider; the service
 * field is set in a separate step.
 */
package net.fenvizo.favorapp.mvp.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.fenvizo.favorapp.mvp.view.VOIPCallContract;

/**
 * Builds VOIPCallPresenter for its view. The component sets the @Inject fields afterwards through
 * VOIPCallPresenter_MembersInjector.
 */
public final class VOIPCallPresenter_Factory implements Factory<VOIPCallPresenter> {
  private final Provider<VOIPCallContract.VOIPCallView> viewProvider;

  public VOIPCallPresenter_Factory(Provider<VOIPCallContract.VOIPCallView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public VOIPCallPresenter get() {
    // Takes a view from the provider and builds a new presenter on each call; no instance is kept.
    return newInstance(viewProvider.get());
  }

  public static VOIPCallPresenter_Factory create(Provider<VOIPCallContract.VOIPCallView> viewProvider) {
    return new VOIPCallPresenter_Factory(viewProvider);
  }

  /**
   * Static entry point so a component can build the presenter without creating a factory object.
   */
  public static VOIPCallPresenter newInstance(VOIPCallContract.VOIPCallView view) {
    return new VOIPCallPresenter(view);
  }
}
