/*
 * Supplies the bookings view: get() calls the static providesView, which returns the module's view
 * after a null check.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fenvizo.favorapp.mvp.view.BookingContract;

/**
 * Hands out the view the module was built with.
 */
public final class BookingModule_ProvidesViewFactory implements Factory<BookingContract.BookingView> {
  private final BookingModule module;

  /**
   * Keeps the module whose view every get() returns.
   */
  public BookingModule_ProvidesViewFactory(BookingModule module) {
    this.module = module;
  }

  @Override
  public BookingContract.BookingView get() {
    return providesView(module);
  }

  public static BookingModule_ProvidesViewFactory create(BookingModule module) {
    return new BookingModule_ProvidesViewFactory(module);
  }

  /**
   * Callable with just a module instance; throws NullPointerException if the module's view is
   * null.
   */
  public static BookingContract.BookingView providesView(BookingModule instance) {
    return Preconditions.checkNotNull(instance.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
