/*
 * Five static setters write the presenter, the contacts and group repositories, Gson and
 * SharedPreferences into UserProfileDetailsActivity's fields. None of them depends on another, so
 * they can run in any order, and each overwrites its field without checking the value.
 */
package net.fenvizo.favorapp.ui.activity;

import android.content.SharedPreferences;
import com.google.gson.Gson;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.mvp.presenter.UserDetailsPresenter;

/**
 * Sets UserProfileDetailsActivity's @Inject fields, which are package-private, for the component that injects it.
 */
public final class UserProfileDetailsActivity_MembersInjector {

  private UserProfileDetailsActivity_MembersInjector() {
  }

  public static void injectPresenter(UserProfileDetailsActivity instance, UserDetailsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectContactsDataRepository(UserProfileDetailsActivity instance, ContactsDataRepository contactsDataRepository) {
    instance.contactsDataRepository = contactsDataRepository;
  }

  /**
   * This is the only injected group repository among these injectors; it goes straight into the
   * field.
   */
  public static void injectGroupDataRepository(UserProfileDetailsActivity instance, GroupDataRepository groupDataRepository) {
    instance.groupDataRepository = groupDataRepository;
  }

  public static void injectGson(UserProfileDetailsActivity instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectSharedPreferences(UserProfileDetailsActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
