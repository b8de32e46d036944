package net.fenvizo.favorapp.di.module;

import dagger.Module;
import dagger.Provides;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.mvp.view.ChatMessagesContract;

import retrofit2.Retrofit;

/**
 * Activity-scoped: exposes the chat view it was built with and an ApiService made from the app
 * Retrofit.
 */
@Module
public class ChatMessagesModule {

    private final ChatMessagesContract.ChatMessagesView view;

    public ChatMessagesModule(ChatMessagesContract.ChatMessagesView view) {
        this.view = view;
    }

    @Provides
    @PerActivity
    ApiService provideApiService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }

    @Provides
    @PerActivity
    ChatMessagesContract.ChatMessagesView providesView() {
        return view;
    }
}
