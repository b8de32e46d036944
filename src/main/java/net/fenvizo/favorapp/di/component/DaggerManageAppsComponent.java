/*
 * Wires the app management screen using only a parent ApplicationComponent, with no modules and no
 * cached providers. Inject asks the parent for SharedPreferences on every call and sets it on the
 * activity. A null result throws NullPointerException.
 */
package net.fenvizo.favorapp.di.component;

import dagger.internal.Preconditions;
import net.fenvizo.favorapp.ui.activity.ManageAppsActivity;
import net.fenvizo.favorapp.ui.activity.ManageAppsActivity_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerManageAppsComponent implements ManageAppsComponent {
  // Only source of this component's objects; kept for every later injection.
  private final ApplicationComponent applicationComponent;

  private DaggerManageAppsComponent(ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(ManageAppsActivity manageAppsActivity) {
    injectManageAppsActivity(manageAppsActivity);
  }

  // Fills the activity in place; inject does not use the returned reference.
  private ManageAppsActivity injectManageAppsActivity(ManageAppsActivity instance) {
    ManageAppsActivity_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Each setter rejects null at once; build() throws if an input was never set.
  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    /**
     * Throws IllegalStateException naming ApplicationComponent when no parent was set.
     */
    public ManageAppsComponent build() {
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerManageAppsComponent(applicationComponent);
    }
  }
}
