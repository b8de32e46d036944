/*
 * Two static setters write a MessagesDataRepository and a SharedPreferences into a
 * ChatMediaUploadService. The class holds no state and has a private constructor, so the component
 * calls the setters directly on the service it injects.
 */
package net.fenvizo.favorapp.services;

import android.content.SharedPreferences;

import net.fenvizo.favorapp.db.MessagesDataRepository;

/**
 * Static setters for the package-private @Inject fields of ChatMediaUploadService.
 */
public final class ChatMediaUploadService_MembersInjector {

  private ChatMediaUploadService_MembersInjector() {
  }

  public static void injectMessagesDataRepository(ChatMediaUploadService instance,
      MessagesDataRepository messagesDataRepository) {
    instance.messagesDataRepository = messagesDataRepository;
  }

  public static void injectSharedPreferences(ChatMediaUploadService instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
