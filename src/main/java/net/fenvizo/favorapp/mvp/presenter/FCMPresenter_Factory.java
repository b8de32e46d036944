/*
 * Supplies FCMPresenter instances through the Dagger Factory interface: get pulls a view from the
 * held Provider on each call and passes it to the constructor through newInstance, so every get
 * returns a new presenter. The presenter's injected fields are still unset when it is returned, so
 * FCMPresenter_MembersInjector must run on it before use.
 */
package net.fenvizo.favorapp.mvp.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.fenvizo.favorapp.mvp.view.FCMContract;

/**
 * Builds FCMPresenter for its view. The component sets the @Inject fields afterwards through
 * FCMPresenter_MembersInjector.
 */
public final class FCMPresenter_Factory implements Factory<FCMPresenter> {
  /**
   * Asked once per get, so a different view can come back on each call if the Provider supplies
   * one.
   */
  private final Provider<FCMContract.FCMView> viewProvider;

  public FCMPresenter_Factory(Provider<FCMContract.FCMView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public FCMPresenter get() {
    return newInstance(viewProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static FCMPresenter_Factory create(Provider<FCMContract.FCMView> viewProvider) {
    return new FCMPresenter_Factory(viewProvider);
  }

  public static FCMPresenter newInstance(FCMContract.FCMView view) {
    return new FCMPresenter(view);
  }
}
