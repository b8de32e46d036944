/*
 * Four stateless static setters assign preferences, two repositories and the presenter into
 * FriendRequestActivity; each is one assignment without checks, so they may be called in any order
 * and a null argument leaves the field null.
 */
package net.fenvizo.favorapp.ui.activity;

import android.content.SharedPreferences;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.mvp.presenter.RequestsPresenter;

/**
 * Sets FriendRequestActivity's @Inject fields, which are package-private, for the component that injects it.
 */
public final class FriendRequestActivity_MembersInjector {

  /**
   * Private, so the class cannot be instantiated from outside.
   */
  private FriendRequestActivity_MembersInjector() {
  }

  public static void injectSharedPreferences(FriendRequestActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectContactsDataRepository(FriendRequestActivity instance, ContactsDataRepository contactsDataRepository) {
    instance.contactsDataRepository = contactsDataRepository;
  }

  public static void injectGroupDataRepository(FriendRequestActivity instance, GroupDataRepository groupDataRepository) {
    instance.groupDataRepository = groupDataRepository;
  }

  /**
   * A second call replaces the presenter set earlier.
   */
  public static void injectPresenter(FriendRequestActivity instance, RequestsPresenter presenter) {
    instance.presenter = presenter;
  }
}
