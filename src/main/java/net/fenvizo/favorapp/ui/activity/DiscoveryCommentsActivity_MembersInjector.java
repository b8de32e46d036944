/*
 * Four static setters fill DiscoveryCommentsActivity's presenter, contacts repository, Gson and
 * preferences fields by plain assignment; none checks for null and none depends on another, so
 * calling order does not matter.
 */
package net.fenvizo.favorapp.ui.activity;

import android.content.SharedPreferences;
import com.google.gson.Gson;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.mvp.presenter.DiscoveryCommentsPresenter;

/**
 * Sets DiscoveryCommentsActivity's @Inject fields, which are package-private, for the component that injects it.
 */
public final class DiscoveryCommentsActivity_MembersInjector {

  /**
   * Private constructor keeps the class uninstantiable.
   */
  private DiscoveryCommentsActivity_MembersInjector() {
  }

  /**
   * Calling this twice leaves the second presenter in place.
   */
  public static void injectPresenter(DiscoveryCommentsActivity instance, DiscoveryCommentsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectContactsDataRepository(DiscoveryCommentsActivity instance, ContactsDataRepository contactsDataRepository) {
    instance.contactsDataRepository = contactsDataRepository;
  }

  public static void injectGson(DiscoveryCommentsActivity instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectSharedPreferences(DiscoveryCommentsActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
