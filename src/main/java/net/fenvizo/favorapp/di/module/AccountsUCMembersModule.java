package net.fenvizo.favorapp.di.module;

import dagger.Module;
import dagger.Provides;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.mvp.view.UCMembersContract;

import retrofit2.Retrofit;

/**
 * Screen-scoped bindings of the committee members screen: its view and an ApiService from the app Retrofit.
 */
@Module
public class AccountsUCMembersModule {

    private final UCMembersContract.UCMembersView view;

    public AccountsUCMembersModule(UCMembersContract.UCMembersView view) {
        this.view = view;
    }

    @Provides
    @PerActivity
    public ApiService provideApiService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }

    @Provides
    @PerActivity
    public UCMembersContract.UCMembersView providesView() {
        return view;
    }
}
