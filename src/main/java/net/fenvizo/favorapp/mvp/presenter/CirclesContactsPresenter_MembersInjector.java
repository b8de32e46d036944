/*
 * Assigns CirclesContactsPresenter's four package-private dependencies: the API service, the
 * contacts repository, the context and the preferences. Each setter only stores its argument, so
 * the injecting component must call all four before the presenter uses them, and any field left
 * unset stays null.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.db.ContactsDataRepository;

/**
 * Sets CirclesContactsPresenter's @Inject fields, which are package-private, for the component that injects it.
 */
public final class CirclesContactsPresenter_MembersInjector {

  /**
   * The constructor is private because only the static setters are meant to be used.
   */
  private CirclesContactsPresenter_MembersInjector() {
  }

  public static void injectApiService(CirclesContactsPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  /**
   * The repository is stored exactly as given. This class neither opens it nor checks it.
   */
  public static void injectContactsDataRepository(CirclesContactsPresenter instance, ContactsDataRepository contactsDataRepository) {
    instance.contactsDataRepository = contactsDataRepository;
  }

  public static void injectContext(CirclesContactsPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectSharedPreferences(CirclesContactsPresenter instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
