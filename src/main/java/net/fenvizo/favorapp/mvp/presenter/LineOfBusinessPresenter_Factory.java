package net.fenvizo.favorapp.mvp.presenter;

import net.fenvizo.favorapp.mvp.view.LOBContract;

/**
 * Builds LineOfBusinessPresenter with its view; the component fills its @Inject fields afterwards.
 */
public final class LineOfBusinessPresenter_Factory {

  private LineOfBusinessPresenter_Factory() {
  }

  public static LineOfBusinessPresenter newInstance(LOBContract.LOBListView view) {
    return new LineOfBusinessPresenter(view);
  }
}
