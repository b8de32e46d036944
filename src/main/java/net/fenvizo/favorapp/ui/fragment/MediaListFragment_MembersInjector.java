package net.fenvizo.favorapp.ui.fragment;

import net.fenvizo.favorapp.db.MessagesDataRepository;

/**
 * Sets MediaListFragment's @Inject fields, which are package-private, for the component that injects it.
 */
public final class MediaListFragment_MembersInjector {

  private MediaListFragment_MembersInjector() {
  }

  public static void injectMessagesDataRepository(MediaListFragment instance, MessagesDataRepository messagesDataRepository) {
    instance.messagesDataRepository = messagesDataRepository;
  }
}
