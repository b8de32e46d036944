/*
 * Declares a per-activity component that depends on ApplicationComponent and whose single method
 * injects a VideoRecordingActivity.
 */
package net.fenvizo.favorapp.di.component;

import dagger.Component;

import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.activity.VideoRecordingActivity;

@PerActivity
@Component(dependencies = ApplicationComponent.class)
public interface VideoRecordingComponent {

    void inject(VideoRecordingActivity videoRecordingActivity);
}
