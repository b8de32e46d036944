package net.fenvizo.favorapp.mvp.presenter;

import net.fenvizo.favorapp.mvp.view.ScannerContract;

/**
 * Builds ScannerPresenter with its view; the component fills its @Inject fields afterwards.
 */
public final class ScannerPresenter_Factory {

  private ScannerPresenter_Factory() {
  }

  public static ScannerPresenter newInstance(ScannerContract.ScannerView view) {
    return new ScannerPresenter(view);
  }
}
