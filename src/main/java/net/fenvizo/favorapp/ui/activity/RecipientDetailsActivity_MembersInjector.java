/*
 * Static setters write Gson, the presenter and the contacts repository into
 * RecipientDetailsActivity's fields. None of them checks its argument or depends on another, so
 * they can run in any order, and repeating one simply replaces the field.
 */
package net.fenvizo.favorapp.ui.activity;

import com.google.gson.Gson;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.mvp.presenter.RecipientDetailsPresenter;

/**
 * Sets RecipientDetailsActivity's @Inject fields, which are package-private, for the component that injects it.
 */
public final class RecipientDetailsActivity_MembersInjector {

  private RecipientDetailsActivity_MembersInjector() {
  }

  public static void injectGson(RecipientDetailsActivity instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectPresenter(RecipientDetailsActivity instance, RecipientDetailsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectContactsDataRepository(RecipientDetailsActivity instance, ContactsDataRepository contactsDataRepository) {
    instance.contactsDataRepository = contactsDataRepository;
  }
}
