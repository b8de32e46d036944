package net.fenvizo.favorapp.di.module;

import dagger.Module;
import dagger.Provides;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.di.scope.PerActivity;

import retrofit2.Retrofit;

/**
 * Bindings of the contact sync worker. It has no view, only an ApiService from the app Retrofit.
 */
@Module
public class ContactSyncModule {

    @Provides
    @PerActivity
    public ApiService provideApiService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }
}
