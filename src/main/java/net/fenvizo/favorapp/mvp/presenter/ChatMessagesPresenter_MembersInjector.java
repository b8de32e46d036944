/*
 * Writes the nine package-private injected fields of ChatMessagesPresenter from values the
 * component supplies: a Gson, the API service, four repositories for messages, contacts, groups
 * and group members, plus context, preferences and a StringBuilder. Each setter is independent and
 * unchecked, the order among them does not matter here, and a setter that is skipped leaves its
 * field untouched.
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
 * Static setters for the package-private @Inject fields of ChatMessagesPresenter, called by the
 * chat component after construction.
 */
public final class ChatMessagesPresenter_MembersInjector {

  private ChatMessagesPresenter_MembersInjector() {
  }

  public static void injectGson(ChatMessagesPresenter instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectContext(ChatMessagesPresenter instance, Context context) {
    instance.context = context;
  }

  /**
   * The StringBuilder is injected rather than created, so the instance the component supplies is
   * stored as is; if the same one reaches other objects, its contents are shared with them.
   */
  public static void injectStringBuilder(ChatMessagesPresenter instance, StringBuilder stringBuilder) {
    instance.stringBuilder = stringBuilder;
  }

  public static void injectMessagesDataRepository(ChatMessagesPresenter instance,
      MessagesDataRepository messagesDataRepository) {
    instance.messagesDataRepository = messagesDataRepository;
  }

  public static void injectContactsDataRepository(ChatMessagesPresenter instance,
      ContactsDataRepository contactsDataRepository) {
    instance.contactsDataRepository = contactsDataRepository;
  }

  public static void injectGroupDataRepository(ChatMessagesPresenter instance,
      GroupDataRepository groupDataRepository) {
    instance.groupDataRepository = groupDataRepository;
  }

  public static void injectGroupMembersDataRepository(ChatMessagesPresenter instance,
      GroupMembersDataRepository groupMembersDataRepository) {
    instance.groupMembersDataRepository = groupMembersDataRepository;
  }

  public static void injectApiService(ChatMessagesPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectSharedPreferences(ChatMessagesPresenter instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
