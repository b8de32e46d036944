package net.fenvizo.favorapp.di.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.Component;

import java.util.concurrent.Executor;

import javax.inject.Singleton;

import net.fenvizo.favorapp.di.module.AppModule;
import net.fenvizo.favorapp.ui.AudioPlayer;

import retrofit2.Retrofit;

/**
 * The app-wide graph. The screen components depend on it and take these objects from it.
 */
@Singleton
@Component(modules = AppModule.class)
public interface ApplicationComponent {

    SharedPreferences exposeSharedPreferences();

    Context exposeContext();

    Retrofit exposeRetrofit();

    Executor exposeExecutor();

    Gson exposeGson();

    StringBuilder exposeStringBuilder();

    AudioPlayer exposeAudioPlayer();
}
