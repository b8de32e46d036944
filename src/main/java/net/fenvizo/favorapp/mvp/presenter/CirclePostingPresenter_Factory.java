package net.fenvizo.favorapp.mvp.presenter;

import net.fenvizo.favorapp.mvp.view.CirclePostingContract;

/**
 * Builds CirclePostingPresenter with its view; the component fills its @Inject fields afterwards.
 */
public final class CirclePostingPresenter_Factory {

  private CirclePostingPresenter_Factory() {
  }

  public static CirclePostingPresenter newInstance(CirclePostingContract.CirclePostingView view) {
    return new CirclePostingPresenter(view);
  }
}
