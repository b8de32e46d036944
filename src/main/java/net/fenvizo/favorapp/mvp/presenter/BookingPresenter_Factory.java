package net.fenvizo.favorapp.mvp.presenter;

import net.fenvizo.favorapp.mvp.view.BookingContract;

/**
 * Builds BookingPresenter with its view; the component fills its @Inject fields afterwards.
 */
public final class BookingPresenter_Factory {

  private BookingPresenter_Factory() {
  }

  public static BookingPresenter newInstance(BookingContract.BookingView view) {
    return new BookingPresenter(view);
  }
}
