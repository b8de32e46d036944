/*
 * Injects a Gson instance from the ApplicationComponent into VideoRecordingActivity. There are no
 * modules and no cached providers, so the Builder needs only the parent component, and every
 * inject call asks the parent for Gson again.
 */
package net.fenvizo.favorapp.di.component;

import dagger.internal.Preconditions;

import net.fenvizo.favorapp.ui.activity.VideoRecordingActivity;
import net.fenvizo.favorapp.ui.activity.VideoRecordingActivity_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerVideoRecordingComponent implements VideoRecordingComponent {
  private final ApplicationComponent applicationComponent;

  private DaggerVideoRecordingComponent(ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(VideoRecordingActivity activity) {
    injectVideoRecordingActivity(activity);
  }

  private VideoRecordingActivity injectVideoRecordingActivity(VideoRecordingActivity instance) {
    // A null Gson from the parent fails here with a NullPointerException rather than leaving the
    // activity's field null.
    VideoRecordingActivity_MembersInjector.injectGson(instance, Preconditions.checkNotNull(applicationComponent.exposeGson(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    /**
     * Throws an IllegalStateException if applicationComponent was never set; the setter above
     * already rejects an explicit null.
     */
    public VideoRecordingComponent build() {
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerVideoRecordingComponent(applicationComponent);
    }
  }
}
