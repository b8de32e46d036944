package net.fenvizo.favorapp.di.module;

import dagger.Module;
import dagger.Provides;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.mvp.view.SettingsContract;

import retrofit2.Retrofit;

/**
 * Screen-scoped bindings of the settings screen: its view and an ApiService from the app Retrofit.
 */
@Module
public class SettingsModule {

    private final SettingsContract.SettingsView view;

    public SettingsModule(SettingsContract.SettingsView view) {
        this.view = view;
    }

    @Provides
    @PerActivity
    public ApiService provideApiService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }

    @Provides
    @PerActivity
    public SettingsContract.SettingsView providesView() {
        return view;
    }
}
