package net.fenvizo.favorapp.mvp.presenter;

import net.fenvizo.favorapp.mvp.view.BookingDetailsContract;

/**
 * Builds BookingDetailsPresenter with its view; the component fills its @Inject fields afterwards.
 */
public final class BookingDetailsPresenter_Factory {

  private BookingDetailsPresenter_Factory() {
  }

  public static BookingDetailsPresenter newInstance(BookingDetailsContract.BookingDetailsView view) {
    return new BookingDetailsPresenter(view);
  }
}
