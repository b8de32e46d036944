/*
 * Injects a MembersOnlyFragment with SharedPreferences read from the ApplicationComponent passed
 * to the builder before build(). The component keeps no other state, so every inject call asks the
 * application component for SharedPreferences again.
 */
package net.fenvizo.favorapp.di.component;

import dagger.internal.Preconditions;

import net.fenvizo.favorapp.ui.fragment.MembersOnlyFragment;
import net.fenvizo.favorapp.ui.fragment.MembersOnlyFragment_MembersInjector;

/**
 * Has no modules: the only binding, SharedPreferences, comes from applicationComponent.
 */
public final class DaggerMembersOnlyComponent implements MembersOnlyComponent {
  private final ApplicationComponent applicationComponent;

  private DaggerMembersOnlyComponent(ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(MembersOnlyFragment fragment) {
    injectMembersOnlyFragment(fragment);
  }

  private MembersOnlyFragment injectMembersOnlyFragment(MembersOnlyFragment instance) {
    // If the application component returns null, this throws NullPointerException with the message
    // shown, and the injector call never runs.
    MembersOnlyFragment_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      // A null argument fails here at once with NullPointerException, not later in build(); a
      // second call replaces the first value.
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public MembersOnlyComponent build() {
      // If the setter was never called, this throws IllegalStateException naming
      // ApplicationComponent.
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerMembersOnlyComponent(applicationComponent);
    }
  }
}
