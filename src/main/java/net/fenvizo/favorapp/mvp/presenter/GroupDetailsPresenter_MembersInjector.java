/*
 * Sets the nine package-private injected fields of GroupDetailsPresenter: context, preferences, a
 * StringBuilder, four data repositories, the API service and Gson. Unlike the FCM injector it
 * holds no Providers and cannot be instantiated, because the constructor is private. A caller gets
 * each value itself and calls the matching static setter, and any field it skips stays null.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import com.google.gson.Gson;
import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.db.GroupMembersDataRepository;
import net.fenvizo.favorapp.db.MessagesDataRepository;

/**
 * Sets GroupDetailsPresenter's @Inject fields, which are package-private, for the component that injects it.
 */
public final class GroupDetailsPresenter_MembersInjector {

  private GroupDetailsPresenter_MembersInjector() {
  }

  public static void injectContext(GroupDetailsPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectSharedPreferences(GroupDetailsPresenter instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  /**
   * The setter stores the reference it is given, so a builder passed to two presenters is shared
   * by both and text appended through one is seen by the other.
   */
  public static void injectStringBuilder(GroupDetailsPresenter instance, StringBuilder stringBuilder) {
    instance.stringBuilder = stringBuilder;
  }

  public static void injectContactsDataRepository(GroupDetailsPresenter instance, ContactsDataRepository contactsDataRepository) {
    instance.contactsDataRepository = contactsDataRepository;
  }

  public static void injectGroupMembersDataRepository(GroupDetailsPresenter instance, GroupMembersDataRepository groupMembersDataRepository) {
    instance.groupMembersDataRepository = groupMembersDataRepository;
  }

  public static void injectGroupDataRepository(GroupDetailsPresenter instance, GroupDataRepository groupDataRepository) {
    instance.groupDataRepository = groupDataRepository;
  }

  public static void injectMessagesDataRepository(GroupDetailsPresenter instance, MessagesDataRepository messagesDataRepository) {
    instance.messagesDataRepository = messagesDataRepository;
  }

  /**
   * Each setter assigns without checks, so calling it again replaces the earlier value.
   */
  public static void injectApiService(GroupDetailsPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectGson(GroupDetailsPresenter instance, Gson gson) {
    instance.gson = gson;
  }
}
