package net.fenvizo.favorapp.ui.activity;

import net.fenvizo.favorapp.mvp.presenter.CompanyListPresenter;

/**
 * Sets CompanyMembersActivity's @Inject fields, which are package-private, for the component that injects it.
 */
public final class CompanyMembersActivity_MembersInjector {

  private CompanyMembersActivity_MembersInjector() {
  }

  public static void injectPresenter(CompanyMembersActivity instance, CompanyListPresenter presenter) {
    instance.presenter = presenter;
  }
}
