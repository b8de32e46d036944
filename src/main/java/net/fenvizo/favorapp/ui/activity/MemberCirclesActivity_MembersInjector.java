/*
 * Static setters that write MemberCirclesActivity's four injected dependencies (presenter,
 * preferences, contacts repository and Gson) straight into its fields. A caller runs them one by
 * one in any order, and each is a bare assignment, so a field holds whatever value was set last,
 * including null.
 */
package net.fenvizo.favorapp.ui.activity;

import android.content.SharedPreferences;
import com.google.gson.Gson;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.mvp.presenter.CirclesPresenter;

/**
 * Sets MemberCirclesActivity's @Inject fields, which are package-private, for the component that injects it.
 */
public final class MemberCirclesActivity_MembersInjector {

  private MemberCirclesActivity_MembersInjector() {
  }

  /**
   * The activity keeps this exact presenter instance; it is not copied or checked.
   */
  public static void injectPresenter(MemberCirclesActivity instance, CirclesPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSharedPreferences(MemberCirclesActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectContactsDataRepository(MemberCirclesActivity instance, ContactsDataRepository contactsDataRepository) {
    instance.contactsDataRepository = contactsDataRepository;
  }

  public static void injectGson(MemberCirclesActivity instance, Gson gson) {
    instance.gson = gson;
  }
}
