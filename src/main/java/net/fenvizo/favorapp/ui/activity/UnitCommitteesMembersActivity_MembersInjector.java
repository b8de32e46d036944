package net.fenvizo.favorapp.ui.activity;

import net.fenvizo.favorapp.mvp.presenter.UCMembersPresenter;

/**
 * Sets UnitCommitteesMembersActivity's @Inject fields, which are package-private, for the component that injects it.
 */
public final class UnitCommitteesMembersActivity_MembersInjector {

  private UnitCommitteesMembersActivity_MembersInjector() {
  }

  public static void injectPresenter(UnitCommitteesMembersActivity instance, UCMembersPresenter presenter) {
    instance.presenter = presenter;
  }
}
