/*
 * Dagger factory that creates SettingsPresenter from a view taken from a Provider; the component
 * then injects the fields separately.
 */
package net.fenvizo.favorapp.mvp.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.fenvizo.favorapp.mvp.view.SettingsContract;

/**
 * Builds SettingsPresenter for its view. The component sets the @Inject fields afterwards through
 * SettingsPresenter_MembersInjector.
 */
public final class SettingsPresenter_Factory implements Factory<SettingsPresenter> {
  private final Provider<SettingsContract.SettingsView> viewProvider;

  public SettingsPresenter_Factory(Provider<SettingsContract.SettingsView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public SettingsPresenter get() {
    // Asks the provider for a view on every call and builds a new presenter each time; the factory
    // holds no instance of its own.
    return newInstance(viewProvider.get());
  }

  public static SettingsPresenter_Factory create(Provider<SettingsContract.SettingsView> viewProvider) {
    return new SettingsPresenter_Factory(viewProvider);
  }

  /**
   * Static entry point so generated components can build the presenter without holding a factory
   * object.
   */
  public static SettingsPresenter newInstance(SettingsContract.SettingsView view) {
    return new SettingsPresenter(view);
  }
}
