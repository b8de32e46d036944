/*
 * Four static setters, each one plain assignment into a field of the given activity instance, with
 * no checks on either argument; they keep no state, so they may run in any order and a later call
 * overwrites an earlier value.
 */
package net.fenvizo.favorapp.ui.activity;

import android.content.SharedPreferences;
import com.google.gson.Gson;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.mvp.presenter.CirclesPresenter;

/**
 * Sets CircleDetailsActivity's @Inject fields, which are package-private, for the component that injects it.
 */
public final class CircleDetailsActivity_MembersInjector {

  /**
   * Never constructed; all members are static.
   */
  private CircleDetailsActivity_MembersInjector() {
  }

  public static void injectPresenter(CircleDetailsActivity instance, CirclesPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSharedPreferences(CircleDetailsActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectGson(CircleDetailsActivity instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectContactsDataRepository(CircleDetailsActivity instance, ContactsDataRepository contactsDataRepository) {
    instance.contactsDataRepository = contactsDataRepository;
  }
}
