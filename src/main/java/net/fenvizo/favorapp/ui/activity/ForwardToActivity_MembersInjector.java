/*
 * Six static setters, each assigning its second argument to the same-named field of the
 * ForwardToActivity instance; the class keeps no state of its own, performs no null checks and
 * imposes no order, so a repeated call simply overwrites the earlier value.
 */
package net.fenvizo.favorapp.ui.activity;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.mvp.presenter.ChatMessagesPresenter;
import net.fenvizo.favorapp.vm.ContactsViewModelFactory;

/**
 * Static setters for the package-private @Inject fields of ForwardToActivity, called by the chat
 * component one field at a time.
 */
public final class ForwardToActivity_MembersInjector {

  /**
   * Never instantiated; callers use the static methods.
   */
  private ForwardToActivity_MembersInjector() {
  }

  public static void injectPresenter(ForwardToActivity instance, ChatMessagesPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectContactsDataRepository(ForwardToActivity instance,
      ContactsDataRepository contactsDataRepository) {
    instance.contactsDataRepository = contactsDataRepository;
  }

  public static void injectGroupDataRepository(ForwardToActivity instance,
      GroupDataRepository groupDataRepository) {
    instance.groupDataRepository = groupDataRepository;
  }

  public static void injectSharedPreferences(ForwardToActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  /**
   * The factory object is stored as given; no view model is created here.
   */
  public static void injectContactsViewModelFactory(ForwardToActivity instance,
      ContactsViewModelFactory contactsViewModelFactory) {
    instance.contactsViewModelFactory = contactsViewModelFactory;
  }

  /**
   * Shares the supplied Gson instance with the activity rather than copying it.
   */
  public static void injectGson(ForwardToActivity instance, Gson gson) {
    instance.gson = gson;
  }
}
