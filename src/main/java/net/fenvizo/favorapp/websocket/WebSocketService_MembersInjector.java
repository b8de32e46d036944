/*
 * Static methods that each store one dependency into one field of a WebSocketService, one method
 * per field. The fields can be reached because this class shares the service's package. No method
 * checks for null or reads the field first, so a later call overwrites an earlier value. Nothing
 * here fixes an order of calls, so the caller decides which fields get set.
 */
package net.fenvizo.favorapp.websocket;

import android.content.Context;
import android.content.SharedPreferences;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.db.GroupMembersDataRepository;
import net.fenvizo.favorapp.db.MessagesDataRepository;
import net.fenvizo.favorapp.mvp.presenter.WebSocketPresenter;

/**
 * Static setters for the package-private @Inject fields of WebSocketService.
 */
public final class WebSocketService_MembersInjector {

  /**
   * The constructor is private because the class holds only static methods and is never
   * instantiated.
   */
  private WebSocketService_MembersInjector() {
  }

  public static void injectPresenter(WebSocketService instance, WebSocketPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSharedPreferences(WebSocketService instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectApiService(WebSocketService instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectContactsDataRepository(WebSocketService instance,
      ContactsDataRepository contactsDataRepository) {
    instance.contactsDataRepository = contactsDataRepository;
  }

  public static void injectGroupDataRepository(WebSocketService instance,
      GroupDataRepository groupDataRepository) {
    instance.groupDataRepository = groupDataRepository;
  }

  public static void injectGroupMembersDataRepository(WebSocketService instance,
      GroupMembersDataRepository groupMembersDataRepository) {
    instance.groupMembersDataRepository = groupMembersDataRepository;
  }

  public static void injectContext(WebSocketService instance, Context context) {
    // The Context is stored in the field named _context, whose name differs from this method's.
    instance._context = context;
  }

  public static void injectMessagesDataRepository(WebSocketService instance,
      MessagesDataRepository messagesDataRepository) {
    instance.messagesDataRepository = messagesDataRepository;
  }
}
