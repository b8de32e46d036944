/*
 * Fills ScannerPresenter's five injected fields, one static method per field: the api service,
 * Context, SharedPreferences, and the group and group members repositories. The methods share no
 * state, need no order and do not check for null. A setter that is never called leaves its field
 * null.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.db.GroupMembersDataRepository;

/**
 * Sets ScannerPresenter's @Inject fields, which are package-private, for the component that injects it.
 */
public final class ScannerPresenter_MembersInjector {

  /**
   * Private: the class only hosts the static setters.
   */
  private ScannerPresenter_MembersInjector() {
  }

  public static void injectApiService(ScannerPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectContext(ScannerPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectSharedPreferences(ScannerPresenter instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectGroupDataRepository(ScannerPresenter instance, GroupDataRepository groupDataRepository) {
    instance.groupDataRepository = groupDataRepository;
  }

  public static void injectGroupMembersDataRepository(ScannerPresenter instance, GroupMembersDataRepository groupMembersDataRepository) {
    instance.groupMembersDataRepository = groupMembersDataRepository;
  }
}
