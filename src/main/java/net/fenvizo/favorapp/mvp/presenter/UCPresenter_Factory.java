package net.fenvizo.favorapp.mvp.presenter;

import net.fenvizo.favorapp.mvp.view.UCContract;

/**
 * Builds UCPresenter with its view; the component fills its @Inject fields afterwards.
 */
public final class UCPresenter_Factory {

  private UCPresenter_Factory() {
  }

  public static UCPresenter newInstance(UCContract.UCView view) {
    return new UCPresenter(view);
  }
}
