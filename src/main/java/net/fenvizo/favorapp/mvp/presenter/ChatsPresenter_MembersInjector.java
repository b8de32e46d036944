/*
 * Each static method assigns one dependency to a package-private field of an already-built
 * ChatsPresenter, and the class keeps no state of its own. Being in the presenter's package is
 * what lets it reach those fields. The setters can run in any order. Calling one again replaces
 * the earlier value, and a field it never sets stays null. The presenter then uses exactly the
 * object passed in, with nothing wrapped or checked.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.db.MessagesDataRepository;

/**
 * Static setters for the package-private @Inject fields of ChatsPresenter, called by the
 * chat component after construction.
 */
public final class ChatsPresenter_MembersInjector {

  /**
   * The private constructor means the class is used only through its static setters.
   */
  private ChatsPresenter_MembersInjector() {
  }

  public static void injectGson(ChatsPresenter instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectContext(ChatsPresenter instance, Context context) {
    instance.context = context;
  }

  /**
   * The presenter keeps whichever StringBuilder it is given instead of making its own, so any text
   * left in that builder stays visible to it.
   */
  public static void injectStringBuilder(ChatsPresenter instance, StringBuilder stringBuilder) {
    instance.stringBuilder = stringBuilder;
  }

  public static void injectMessagesDataRepository(ChatsPresenter instance,
      MessagesDataRepository messagesDataRepository) {
    instance.messagesDataRepository = messagesDataRepository;
  }

  public static void injectContactsDataRepository(ChatsPresenter instance,
      ContactsDataRepository contactsDataRepository) {
    instance.contactsDataRepository = contactsDataRepository;
  }

  public static void injectGroupDataRepository(ChatsPresenter instance,
      GroupDataRepository groupDataRepository) {
    instance.groupDataRepository = groupDataRepository;
  }

  public static void injectApiService(ChatsPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectSharedPreferences(ChatsPresenter instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
