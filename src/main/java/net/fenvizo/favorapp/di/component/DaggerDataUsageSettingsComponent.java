/*
 * Supplies the data usage settings screen with Gson and shared preferences, both passed straight
 * through from the application component. It creates no objects of its own and caches nothing, so
 * each inject() fetches both values again.
 */
package net.fenvizo.favorapp.di.component;

import dagger.internal.Preconditions;
import net.fenvizo.favorapp.ui.activity.DataUsageSettingsActivity;
import net.fenvizo.favorapp.ui.activity.DataUsageSettingsActivity_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerDataUsageSettingsComponent implements DataUsageSettingsComponent {
  private final ApplicationComponent applicationComponent;

  private DaggerDataUsageSettingsComponent(ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(DataUsageSettingsActivity dataUsageSettingsActivity) {
    injectDataUsageSettingsActivity(dataUsageSettingsActivity);
  }

  // Gson is set before preferences; if exposeSharedPreferences() returns null, the
  // NullPointerException is thrown with Gson already set on the activity.
  private DataUsageSettingsActivity injectDataUsageSettingsActivity(DataUsageSettingsActivity instance) {
    DataUsageSettingsActivity_MembersInjector.injectGson(instance, Preconditions.checkNotNull(applicationComponent.exposeGson(), "Cannot return null from a non-@Nullable component method"));
    DataUsageSettingsActivity_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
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
     * An unset application component fails here with IllegalStateException rather than later
     * inside inject().
     */
    public DataUsageSettingsComponent build() {
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerDataUsageSettingsComponent(applicationComponent);
    }
  }
}
