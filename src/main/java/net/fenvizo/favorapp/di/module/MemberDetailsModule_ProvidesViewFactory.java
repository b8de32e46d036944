/*
 * Wraps MemberDetailsModule.providesView as a Provider, so the details view set when the module
 * was constructed reaches whatever asks for it through this factory.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fenvizo.favorapp.mvp.view.MemberDetailsContract;

/**
 * Hands out the view the module was built with.
 */
public final class MemberDetailsModule_ProvidesViewFactory implements Factory<MemberDetailsContract.MemberDetailsView> {
  private final MemberDetailsModule module;

  public MemberDetailsModule_ProvidesViewFactory(MemberDetailsModule module) {
    this.module = module;
  }

  @Override
  public MemberDetailsContract.MemberDetailsView get() {
    return providesView(module);
  }

  public static MemberDetailsModule_ProvidesViewFactory create(MemberDetailsModule module) {
    return new MemberDetailsModule_ProvidesViewFactory(module);
  }

  /**
   * Static form of get(). It needs only a module instance, and it throws NullPointerException
   * instead of handing back a null view.
   */
  public static MemberDetailsContract.MemberDetailsView providesView(MemberDetailsModule instance) {
    return Preconditions.checkNotNull(instance.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
