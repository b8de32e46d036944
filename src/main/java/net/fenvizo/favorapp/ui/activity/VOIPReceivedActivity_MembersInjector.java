/*
 * Each static setter writes one dependency from the component into the matching package-private
 * field of a VOIPReceivedActivity. The setters do not depend on one another, so they can run in
 * any order, and the private constructor stops anyone from creating an instance.
 */
package net.fenvizo.favorapp.ui.activity;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import net.fenvizo.favorapp.db.MessagesDataRepository;
import net.fenvizo.favorapp.mvp.presenter.VOIPCallPresenter;

/**
 * Sets VOIPReceivedActivity's @Inject fields, which are package-private, for the component that injects it.
 */
public final class VOIPReceivedActivity_MembersInjector {

  private VOIPReceivedActivity_MembersInjector() {
  }

  public static void injectPresenter(VOIPReceivedActivity instance, VOIPCallPresenter presenter) {
    // A plain assignment with no null check, so a null argument leaves the field null.
    instance.presenter = presenter;
  }

  public static void injectSharedPreferences(VOIPReceivedActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectMessagesDataRepository(VOIPReceivedActivity instance, MessagesDataRepository messagesDataRepository) {
    instance.messagesDataRepository = messagesDataRepository;
  }

  public static void injectGson(VOIPReceivedActivity instance, Gson gson) {
    instance.gson = gson;
  }
}
