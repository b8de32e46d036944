package net.fenvizo.favorapp.mvp.presenter;

import net.fenvizo.favorapp.mvp.view.MemberDetailsContract;

/**
 * Builds MemberDetailsPresenter with its view; the component fills its @Inject fields afterwards.
 */
public final class MemberDetailsPresenter_Factory {

  private MemberDetailsPresenter_Factory() {
  }

  public static MemberDetailsPresenter newInstance(MemberDetailsContract.MemberDetailsView view) {
    return new MemberDetailsPresenter(view);
  }
}
