/*
 * Supplies the booking details view by asking the module for it on each get(), through the static
 * providesView.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fenvizo.favorapp.mvp.view.BookingDetailsContract;

/**
 * Hands out the view the module was built with.
 */
public final class BookingDetailsModule_ProvidesViewFactory implements Factory<BookingDetailsContract.BookingDetailsView> {
  private final BookingDetailsModule module;

  /**
   * The module must already hold its view; this factory only stores the reference and reads it
   * later.
   */
  public BookingDetailsModule_ProvidesViewFactory(BookingDetailsModule module) {
    this.module = module;
  }

  @Override
  public BookingDetailsContract.BookingDetailsView get() {
    return providesView(module);
  }

  public static BookingDetailsModule_ProvidesViewFactory create(BookingDetailsModule module) {
    return new BookingDetailsModule_ProvidesViewFactory(module);
  }

  /**
   * A null view stops here with a NullPointerException rather than reaching whatever injects it.
   */
  public static BookingDetailsContract.BookingDetailsView providesView(BookingDetailsModule instance) {
    return Preconditions.checkNotNull(instance.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
