/*
 * Supplies the ICirclesContactsView for injection by asking CirclesContactsModule for it. The view
 * needs no other dependency, so the factory holds only the module. get() and the static provide
 * method run the same null check; the static one takes the module as an argument.
 */
package net.fenvizo.favorapp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fenvizo.favorapp.mvp.view.ICirclesContactsContract;

public final class CirclesContactsModule_ProvidesView$app_keneticProductionVersionReleaseFactory implements Factory<ICirclesContactsContract.ICirclesContactsView> {
  private final CirclesContactsModule module;

  public CirclesContactsModule_ProvidesView$app_keneticProductionVersionReleaseFactory(CirclesContactsModule module) {  
    this.module = module;
  }

  @Override
  public ICirclesContactsContract.ICirclesContactsView get() {  
    // Rejects a null view with a NullPointerException, since the providing method is not marked
    // nullable.
    return Preconditions.checkNotNull(
            module.providesView$app_keneticProductionVersionRelease(), 
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CirclesContactsModule_ProvidesView$app_keneticProductionVersionReleaseFactory create(CirclesContactsModule module) {  
    return new CirclesContactsModule_ProvidesView$app_keneticProductionVersionReleaseFactory(module);
  }

  public static ICirclesContactsContract.ICirclesContactsView providesView$app_keneticProductionVersionRelease(CirclesContactsModule instance) {  
    return Preconditions.checkNotNull(
            instance.providesView$app_keneticProductionVersionRelease(), 
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
