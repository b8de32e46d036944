/*
 * Hands out the SocialMediaSignUpView that SocialMediaSignUpModule provides, after checking that
 * it is not null. The factory holds only the module, because the view needs no other dependency.
 * create() builds the factory, and the static provide method asks a given module directly.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fenvizo.favorapp.mvp.view.SocialMediaSignUpContract;

public final class SocialMediaSignUpModule_ProvidesView$app_keneticProductionVersionReleaseFactory implements Factory<SocialMediaSignUpContract.SocialMediaSignUpView> {
  private final SocialMediaSignUpModule module;

  public SocialMediaSignUpModule_ProvidesView$app_keneticProductionVersionReleaseFactory(SocialMediaSignUpModule module) {  
    this.module = module;
  }

  @Override
  public SocialMediaSignUpContract.SocialMediaSignUpView get() {  
    // Each call asks the module again, and any null it returns fails with a NullPointerException.
    return Preconditions.checkNotNull(
            module.providesView$app_keneticProductionVersionRelease(), 
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SocialMediaSignUpModule_ProvidesView$app_keneticProductionVersionReleaseFactory create(SocialMediaSignUpModule module) {  
    return new SocialMediaSignUpModule_ProvidesView$app_keneticProductionVersionReleaseFactory(module);
  }

  public static SocialMediaSignUpContract.SocialMediaSignUpView providesView$app_keneticProductionVersionRelease(SocialMediaSignUpModule instance) {  
    return Preconditions.checkNotNull(
            instance.providesView$app_keneticProductionVersionRelease(), 
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
