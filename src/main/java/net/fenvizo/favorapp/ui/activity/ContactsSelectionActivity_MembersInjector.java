/*
 * Six independent static setters, one per injected field of ContactsSelectionActivity, each
 * storing its argument by direct assignment; the class holds no fields of its own, so a caller may
 * invoke the setters in any order or only some of them, and a field not set keeps its prior value.
 */
package net.fenvizo.favorapp.ui.activity;

import android.content.SharedPreferences;
import com.google.gson.Gson;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.mvp.presenter.NewChatGroupPresenter;
import net.fenvizo.favorapp.vm.ContactsViewModelFactory;

/**
 * Sets ContactsSelectionActivity's @Inject fields, which are package-private, for the component that injects it.
 */
public final class ContactsSelectionActivity_MembersInjector {

  /**
   * Instances are never made; everything is static.
   */
  private ContactsSelectionActivity_MembersInjector() {
  }

  public static void injectContactsViewModelFactory(ContactsSelectionActivity instance, ContactsViewModelFactory contactsViewModelFactory) {
    instance.contactsViewModelFactory = contactsViewModelFactory;
  }

  public static void injectGroupDataRepository(ContactsSelectionActivity instance, GroupDataRepository groupDataRepository) {
    instance.groupDataRepository = groupDataRepository;
  }

  public static void injectPresenter(ContactsSelectionActivity instance, NewChatGroupPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectGson(ContactsSelectionActivity instance, Gson gson) {
    instance.gson = gson;
  }

  /**
   * The activity receives this StringBuilder object itself, not a copy.
   */
  public static void injectStringBuilder(ContactsSelectionActivity instance, StringBuilder stringBuilder) {
    instance.stringBuilder = stringBuilder;
  }

  public static void injectSharedPreferences(ContactsSelectionActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
