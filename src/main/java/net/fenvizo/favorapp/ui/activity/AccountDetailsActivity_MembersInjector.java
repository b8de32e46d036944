/*
 * Five static setters each store one dependency into the matching package-private field of an
 * AccountDetailsActivity. The class has no state and a private constructor, so it is used only
 * through these statics. Nothing here fixes an order or checks for null, and a second call
 * replaces the earlier value.
 */
package net.fenvizo.favorapp.ui.activity;

import android.content.SharedPreferences;
import com.google.gson.Gson;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.mvp.presenter.AccountDetailsPresenter;

/**
 * Sets AccountDetailsActivity's @Inject fields, which are package-private, for the component that injects it.
 */
public final class AccountDetailsActivity_MembersInjector {

  private AccountDetailsActivity_MembersInjector() {
  }

  public static void injectContactsDataRepository(AccountDetailsActivity instance, ContactsDataRepository contactsDataRepository) {
    instance.contactsDataRepository = contactsDataRepository;
  }

  public static void injectGroupDataRepository(AccountDetailsActivity instance, GroupDataRepository groupDataRepository) {
    instance.groupDataRepository = groupDataRepository;
  }

  public static void injectGson(AccountDetailsActivity instance, Gson gson) {
    instance.gson = gson;
  }

  /**
   * The presenter is stored like the repositories and Gson. Nothing here connects it to the
   * activity.
   */
  public static void injectPresenter(AccountDetailsActivity instance, AccountDetailsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSharedPreferences(AccountDetailsActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
