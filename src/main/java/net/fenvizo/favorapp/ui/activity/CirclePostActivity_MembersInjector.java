package net.fenvizo.favorapp.ui.activity;

import android.content.SharedPreferences;
import net.fenvizo.favorapp.mvp.presenter.CirclePostingPresenter;

/**
 * Sets CirclePostActivity's @Inject fields, which are package-private, for the component that injects it.
 */
public final class CirclePostActivity_MembersInjector {

  private CirclePostActivity_MembersInjector() {
  }

  public static void injectSharedPreferences(CirclePostActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectPresenter(CirclePostActivity instance, CirclePostingPresenter presenter) {
    instance.presenter = presenter;
  }
}
