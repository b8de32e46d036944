/*
 * Yields the ScannerView that ScannerModule was built with, checked for null.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fenvizo.favorapp.mvp.view.ScannerContract;

/**
 * Takes the view straight from the module with no other dependency.
 */
public final class ScannerModule_ProvidesViewFactory implements Factory<ScannerContract.ScannerView> {
  private final ScannerModule module;

  public ScannerModule_ProvidesViewFactory(ScannerModule module) {
    this.module = module;
  }

  @Override
  public ScannerContract.ScannerView get() {
    // If the module was built with a null view, this throws a NullPointerException with the
    // message below rather than returning null.
    return Preconditions.checkNotNull(module.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ScannerModule_ProvidesViewFactory create(ScannerModule module) {
    return new ScannerModule_ProvidesViewFactory(module);
  }
}
