package net.fenvizo.favorapp.di.module;

import dagger.Module;
import dagger.Provides;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.mvp.view.LOBContract;

import retrofit2.Retrofit;

/**
 * Screen-scoped bindings of the lines of business screen: its view and an ApiService from the app Retrofit.
 */
@Module
public class LOBModule {

    private final LOBContract.LOBListView view;

    public LOBModule(LOBContract.LOBListView view) {
        this.view = view;
    }

    @Provides
    @PerActivity
    public ApiService provideApiService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }

    @Provides
    @PerActivity
    public LOBContract.LOBListView providesView() {
        return view;
    }
}
