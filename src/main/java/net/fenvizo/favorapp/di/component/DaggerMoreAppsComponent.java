/*
 * Injects a MoreFragment with SharedPreferences from the ApplicationComponent given to the
 * builder. Nothing is cached, so each inject call looks the preferences up again.
 */
package net.fenvizo.favorapp.di.component;

import dagger.internal.Preconditions;

import net.fenvizo.favorapp.ui.fragment.MoreFragment;
import net.fenvizo.favorapp.ui.fragment.MoreFragment_MembersInjector;

/**
 * Has no modules: the only binding, SharedPreferences, comes from applicationComponent.
 */
public final class DaggerMoreAppsComponent implements MoreAppsComponent {
  private final ApplicationComponent applicationComponent;

  private DaggerMoreAppsComponent(ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(MoreFragment fragment) {
    injectMoreFragment(fragment);
  }

  private MoreFragment injectMoreFragment(MoreFragment instance) {
    // A null from exposeSharedPreferences() throws NullPointerException with the message shown
    // before the fragment's field is set.
    MoreFragment_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      // Rejects null at once with NullPointerException; calling it again keeps the last value.
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public MoreAppsComponent build() {
      // If applicationComponent(...) was never called, this throws IllegalStateException instead
      // of building a component.
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerMoreAppsComponent(applicationComponent);
    }
  }
}
