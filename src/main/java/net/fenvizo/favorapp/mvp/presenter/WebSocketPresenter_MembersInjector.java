/*
 * Creates a WebSocketPresenter from its view and offers one static setter for each of its seven
 * injected fields: three data repositories, SharedPreferences, ApiService, Context and Gson. A
 * caller first builds the presenter with newInstance and then calls the setters it needs. None of
 * the setters checks its argument or depends on another, so their order does not matter.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.db.MessagesDataRepository;
import net.fenvizo.favorapp.mvp.view.WebSocketContract;

/**
 * Constructs a WebSocketPresenter with its view and fills its package-private @Inject fields,
 * for the components of the web-socket worker and the push service.
 */
public final class WebSocketPresenter_MembersInjector {

  /**
   * Private constructor: the class is only a holder for static methods.
   */
  private WebSocketPresenter_MembersInjector() {
  }

  /**
   * Sets none of the injected fields itself; they are written only through the setters below.
   */
  public static WebSocketPresenter newInstance(WebSocketContract.WebSocketView view) {
    return new WebSocketPresenter(view);
  }

  public static void injectContactsDataRepository(WebSocketPresenter instance,
      ContactsDataRepository contactsDataRepository) {
    // Stores the repository unchanged; the value is not checked.
    instance.contactsDataRepository = contactsDataRepository;
  }

  public static void injectMessagesDataRepository(WebSocketPresenter instance,
      MessagesDataRepository messagesDataRepository) {
    instance.messagesDataRepository = messagesDataRepository;
  }

  public static void injectGroupDataRepository(WebSocketPresenter instance,
      GroupDataRepository groupDataRepository) {
    instance.groupDataRepository = groupDataRepository;
  }

  public static void injectSharedPreferences(WebSocketPresenter instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectApiService(WebSocketPresenter instance, ApiService apiService) {
    // Plain field writes like this one store whatever value is passed in, including null.
    instance.apiService = apiService;
  }

  public static void injectContext(WebSocketPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectGson(WebSocketPresenter instance, Gson gson) {
    // Stores the Gson instance unchanged, like the other setters.
    instance.gson = gson;
  }
}
