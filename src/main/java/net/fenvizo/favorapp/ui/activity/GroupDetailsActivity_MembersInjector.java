/*
 * Six static setters, one for each injected field of GroupDetailsActivity: three repositories, the
 * presenter, Gson and preferences. Each is a single assignment with no validation and no shared
 * state, so the order of calls is free and later calls overwrite earlier ones.
 */
package net.fenvizo.favorapp.ui.activity;

import android.content.SharedPreferences;
import com.google.gson.Gson;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.db.GroupMembersDataRepository;
import net.fenvizo.favorapp.mvp.presenter.GroupDetailsPresenter;

/**
 * Sets GroupDetailsActivity's @Inject fields, which are package-private, for the component that injects it.
 */
public final class GroupDetailsActivity_MembersInjector {

  /**
   * Private constructor; the class is used only through its static methods.
   */
  private GroupDetailsActivity_MembersInjector() {
  }

  public static void injectGroupDataRepository(GroupDetailsActivity instance, GroupDataRepository groupDataRepository) {
    instance.groupDataRepository = groupDataRepository;
  }

  /**
   * Writes groupDetailsPresenter, the presenter field's name in this activity.
   */
  public static void injectGroupDetailsPresenter(GroupDetailsActivity instance, GroupDetailsPresenter groupDetailsPresenter) {
    instance.groupDetailsPresenter = groupDetailsPresenter;
  }

  public static void injectGson(GroupDetailsActivity instance, Gson gson) {
    instance.gson = gson;
  }

  /**
   * Stored by reference, separate from the group repository set above.
   */
  public static void injectGroupMembersDataRepository(GroupDetailsActivity instance, GroupMembersDataRepository groupMembersDataRepository) {
    instance.groupMembersDataRepository = groupMembersDataRepository;
  }

  public static void injectContactsDataRepository(GroupDetailsActivity instance, ContactsDataRepository contactsDataRepository) {
    instance.contactsDataRepository = contactsDataRepository;
  }

  public static void injectSharedPreferences(GroupDetailsActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
