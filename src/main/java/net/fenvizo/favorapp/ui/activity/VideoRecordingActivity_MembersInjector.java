package net.fenvizo.favorapp.ui.activity;

import com.google.gson.Gson;

/**
 * Sets VideoRecordingActivity's @Inject fields, which are package-private, for the component that injects it.
 */
public final class VideoRecordingActivity_MembersInjector {

  private VideoRecordingActivity_MembersInjector() {
  }

  public static void injectGson(VideoRecordingActivity instance, Gson gson) {
    instance.gson = gson;
  }
}
