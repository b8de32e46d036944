/*
 * Each static setter here writes one argument into the matching field of the CommentsActivity
 * passed in; nothing is validated or cached, and the four calls are independent of one another.
 */
package net.fenvizo.favorapp.ui.activity;

import android.content.SharedPreferences;
import com.google.gson.Gson;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.mvp.presenter.CircleCommentsPresenter;

/**
 * Sets CommentsActivity's @Inject fields, which are package-private, for the component that injects it.
 */
public final class CommentsActivity_MembersInjector {

  /**
   * Blocks instantiation; only the static methods are meant to be called.
   */
  private CommentsActivity_MembersInjector() {
  }

  /**
   * A null presenter is stored as null without complaint.
   */
  public static void injectPresenter(CommentsActivity instance, CircleCommentsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectContactsDataRepository(CommentsActivity instance, ContactsDataRepository contactsDataRepository) {
    instance.contactsDataRepository = contactsDataRepository;
  }

  public static void injectGson(CommentsActivity instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectSharedPreferences(CommentsActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
