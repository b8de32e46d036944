package net.fenvizo.favorapp.ui.activity;

import net.fenvizo.favorapp.mvp.presenter.AccountsPresenter;

/**
 * Sets EHandbookActivity's @Inject fields, which are package-private, for the component that injects it.
 */
public final class EHandbookActivity_MembersInjector {

  private EHandbookActivity_MembersInjector() {
  }

  public static void injectPresenter(EHandbookActivity instance, AccountsPresenter presenter) {
    instance.presenter = presenter;
  }
}
