/*
 * Yields the WebSocketView that WebSocketModule was built with, through the public static
 * providesView, which checks it for null.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fenvizo.favorapp.mvp.view.WebSocketContract;

/**
 * Takes the view straight from the module. Nothing is cached, so every get() calls the module
 * again.
 */
public final class WebSocketModule_ProvidesViewFactory implements Factory<WebSocketContract.WebSocketView> {
  private final WebSocketModule module;

  public WebSocketModule_ProvidesViewFactory(WebSocketModule module) {
    this.module = module;
  }

  @Override
  public WebSocketContract.WebSocketView get() {
    return providesView(module);
  }

  public static WebSocketModule_ProvidesViewFactory create(WebSocketModule module) {
    return new WebSocketModule_ProvidesViewFactory(module);
  }

  /**
   * Calls the module's package-private providesView, reachable because this class is in the same
   * package.
   */
  public static WebSocketContract.WebSocketView providesView(WebSocketModule instance) {
    // A null view makes this throw a NullPointerException with the message below.
    return Preconditions.checkNotNull(instance.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
