/*
 * Exposes the profile view stored in a ProfileModule through the Provider interface, so injection
 * sites can ask for it.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fenvizo.favorapp.mvp.view.ProfileContract;

/**
 * Takes the view straight from the module with no other dependency.
 */
public final class ProfileModule_ProvidesViewFactory implements Factory<ProfileContract.ProfileView> {
  private final ProfileModule module;

  public ProfileModule_ProvidesViewFactory(ProfileModule module) {
    this.module = module;
  }

  @Override
  public ProfileContract.ProfileView get() {
    // A null view set on the module surfaces here as NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNull(module.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProfileModule_ProvidesViewFactory create(ProfileModule module) {
    return new ProfileModule_ProvidesViewFactory(module);
  }
}
