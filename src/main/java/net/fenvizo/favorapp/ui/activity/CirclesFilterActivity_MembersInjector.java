/*
 * Three stateless static setters copy the supplied objects into the activity's fields by
 * reference, in whatever order the caller chooses.
 */
package net.fenvizo.favorapp.ui.activity;

import android.content.SharedPreferences;
import net.fenvizo.favorapp.mvp.presenter.CirclesFilterPresenter;

/**
 * Sets CirclesFilterActivity's @Inject fields, which are package-private, for the component that injects it.
 */
public final class CirclesFilterActivity_MembersInjector {

  /**
   * Private so the class cannot be instantiated.
   */
  private CirclesFilterActivity_MembersInjector() {
  }

  /**
   * Stores the supplied StringBuilder as is; this setter neither creates nor clears it, so any
   * text already in it stays.
   */
  public static void injectStringBuilder(CirclesFilterActivity instance, StringBuilder stringBuilder) {
    instance.stringBuilder = stringBuilder;
  }

  public static void injectPresenter(CirclesFilterActivity instance, CirclesFilterPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSharedPreferences(CirclesFilterActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
