package net.fenvizo.favorapp.mvp.presenter;

import net.fenvizo.favorapp.mvp.view.RequestsContract;

/**
 * Builds RequestsPresenter with its view; the component fills its @Inject fields afterwards.
 */
public final class RequestsPresenter_Factory {

  private RequestsPresenter_Factory() {
  }

  public static RequestsPresenter newInstance(RequestsContract.RequestsView view) {
    return new RequestsPresenter(view);
  }
}
