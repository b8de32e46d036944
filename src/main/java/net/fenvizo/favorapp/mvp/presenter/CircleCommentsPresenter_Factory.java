package net.fenvizo.favorapp.mvp.presenter;

import net.fenvizo.favorapp.mvp.view.CircleCommentsContract;

/**
 * Builds CircleCommentsPresenter with its view; the component fills its @Inject fields afterwards.
 */
public final class CircleCommentsPresenter_Factory {

  private CircleCommentsPresenter_Factory() {
  }

  public static CircleCommentsPresenter newInstance(CircleCommentsContract.CommentsView view) {
    return new CircleCommentsPresenter(view);
  }
}
