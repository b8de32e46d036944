/*
 * Assigns CirclesPresenter's API service, context, preferences and contacts repository, one static
 * setter per field. Every setter is a plain assignment with no check, so a null argument leaves
 * that field null, and a later call overrides an earlier one.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.db.ContactsDataRepository;

/**
 * Sets CirclesPresenter's @Inject fields, which are package-private, for the component that injects it.
 */
public final class CirclesPresenter_MembersInjector {

  /**
   * The private constructor means there are no instances.
   */
  private CirclesPresenter_MembersInjector() {
  }

  public static void injectApiService(CirclesPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectContext(CirclesPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectSharedPreferences(CirclesPresenter instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  /**
   * This is the only dependency of CirclesPresenter set here that is not the API service or an
   * Android object.
   */
  public static void injectContactsDataRepository(CirclesPresenter instance, ContactsDataRepository contactsDataRepository) {
    instance.contactsDataRepository = contactsDataRepository;
  }
}
