/*
 * Each static method puts one dependency into one field of the presenter. uploadPicture and
 * setMMsUserData call apiService, so that field must be set before either of them runs.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import net.fenvizo.favorapp.api.ApiService;

/**
 * Sets MemberDetailsPresenter's @Inject fields, which are package-private, for the component that injects it.
 */
public final class MemberDetailsPresenter_MembersInjector {

  /**
   * Private constructor: only the static setters are meant to be called.
   */
  private MemberDetailsPresenter_MembersInjector() {
  }

  public static void injectApiService(MemberDetailsPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectContext(MemberDetailsPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectSharedPreferences(MemberDetailsPresenter instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
