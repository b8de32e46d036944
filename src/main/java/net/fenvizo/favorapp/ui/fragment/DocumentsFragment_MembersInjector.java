package net.fenvizo.favorapp.ui.fragment;

import com.google.gson.Gson;

import net.fenvizo.favorapp.db.MessagesDataRepository;

/**
 * Sets DocumentsFragment's @Inject fields, which are package-private, for the component that injects it.
 */
public final class DocumentsFragment_MembersInjector {

  private DocumentsFragment_MembersInjector() {
  }

  public static void injectMessagesDataRepository(DocumentsFragment instance, MessagesDataRepository messagesDataRepository) {
    instance.messagesDataRepository = messagesDataRepository;
  }

  public static void injectGson(DocumentsFragment instance, Gson gson) {
    instance.gson = gson;
  }
}
