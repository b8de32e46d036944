package net.fenvizo.favorapp.ui.activity;

import android.content.SharedPreferences;
import net.fenvizo.favorapp.mvp.presenter.UCPresenter;

/**
 * Sets UnitCommitteesActivity's @Inject fields, which are package-private, for the component that injects it.
 */
public final class UnitCommitteesActivity_MembersInjector {

  private UnitCommitteesActivity_MembersInjector() {
  }

  public static void injectSharedPreferences(UnitCommitteesActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectPresenter(UnitCommitteesActivity instance, UCPresenter presenter) {
    instance.presenter = presenter;
  }
}
