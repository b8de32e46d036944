/*
 * Each static method writes one dependency straight into a field of NewChatGroupPresenter: the api
 * service, Gson, SharedPreferences or one of four database repositories. The methods are
 * independent and hold nothing themselves, so the caller decides the order. A setter that is never
 * called leaves its field null.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.SharedPreferences;
import com.google.gson.Gson;
import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.db.GroupMembersDataRepository;
import net.fenvizo.favorapp.db.MessagesDataRepository;

/**
 * Sets NewChatGroupPresenter's @Inject fields, which are package-private, for the component that injects it.
 */
public final class NewChatGroupPresenter_MembersInjector {

  /**
   * Not instantiable; all access goes through the static setters.
   */
  private NewChatGroupPresenter_MembersInjector() {
  }

  public static void injectApiService(NewChatGroupPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectGson(NewChatGroupPresenter instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectSharedPreferences(NewChatGroupPresenter instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  /**
   * The four repository setters take the db package's repository types and differ only in which
   * field they fill.
   */
  public static void injectGroupDataRepository(NewChatGroupPresenter instance, GroupDataRepository groupDataRepository) {
    instance.groupDataRepository = groupDataRepository;
  }

  public static void injectMessagesDataRepository(NewChatGroupPresenter instance, MessagesDataRepository messagesDataRepository) {
    instance.messagesDataRepository = messagesDataRepository;
  }

  public static void injectGroupMembersDataRepository(NewChatGroupPresenter instance, GroupMembersDataRepository groupMembersDataRepository) {
    instance.groupMembersDataRepository = groupMembersDataRepository;
  }

  public static void injectContactsDataRepository(NewChatGroupPresenter instance, ContactsDataRepository contactsDataRepository) {
    instance.contactsDataRepository = contactsDataRepository;
  }
}
