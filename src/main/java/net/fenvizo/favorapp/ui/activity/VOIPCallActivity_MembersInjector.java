package net.fenvizo.favorapp.ui.activity;

import android.content.SharedPreferences;

import net.fenvizo.favorapp.mvp.presenter.VOIPCallPresenter;

/**
 * Sets VOIPCallActivity's @Inject fields, which are package-private, for the component that injects it.
 */
public final class VOIPCallActivity_MembersInjector {

  private VOIPCallActivity_MembersInjector() {
  }

  public static void injectPresenter(VOIPCallActivity instance, VOIPCallPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSharedPreferences(VOIPCallActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
