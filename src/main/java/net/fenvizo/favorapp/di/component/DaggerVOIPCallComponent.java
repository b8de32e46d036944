/*
 * Builds the object graph for the two call screens from VOIPCallModule, RoomModule and
 * ApplicationComponent. initialize creates cached providers for the call view, the ApiService and
 * a messages repository. That repository's DAO comes from RoomModule and its executor from
 * ApplicationComponent. Each inject overload builds its own presenter through getVOIPCallPresenter
 * and then sets preferences; only VOIPReceivedActivity also gets the messages repository and Gson.
 * The Builder must have all three parts before build.
 */
package net.fenvizo.favorapp.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.db.MessagesDataRepository;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideMessagesDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideMessagesDataRepositoryFactory;
import net.fenvizo.favorapp.di.module.VOIPCallModule;
import net.fenvizo.favorapp.di.module.VOIPCallModule_ProvideApiServiceFactory;
import net.fenvizo.favorapp.di.module.VOIPCallModule_ProvidesViewFactory;
import net.fenvizo.favorapp.mvp.presenter.VOIPCallPresenter;
import net.fenvizo.favorapp.mvp.presenter.VOIPCallPresenter_Factory;
import net.fenvizo.favorapp.mvp.presenter.VOIPCallPresenter_MembersInjector;
import net.fenvizo.favorapp.mvp.view.VOIPCallContract;
import net.fenvizo.favorapp.ui.activity.VOIPCallActivity;
import net.fenvizo.favorapp.ui.activity.VOIPCallActivity_MembersInjector;
import net.fenvizo.favorapp.ui.activity.VOIPReceivedActivity;
import net.fenvizo.favorapp.ui.activity.VOIPReceivedActivity_MembersInjector;

import retrofit2.Retrofit;

/**
 * Object graph of the call screens: injects VOIPReceivedActivity or VOIPCallActivity and builds
 * its VOIPCallPresenter. Room objects come from RoomModule, shared objects from
 * ApplicationComponent.
 */
public final class DaggerVOIPCallComponent implements VOIPCallComponent {
  private Provider<VOIPCallContract.VOIPCallView> providesViewProvider;

  private Provider<ApiService> provideApiServiceProvider;

  private Provider<MessagesDataRepository> provideMessagesDataRepositoryProvider;

  /**
   * Used during injection to fetch shared preferences and Gson, which this component does not
   * cache.
   */
  private final ApplicationComponent applicationComponent;

  private DaggerVOIPCallComponent(VOIPCallModule vOIPCallModuleParam, RoomModule roomModuleParam, ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
    initialize(vOIPCallModuleParam, roomModuleParam, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final VOIPCallModule vOIPCallModuleParam, final RoomModule roomModuleParam,
      final ApplicationComponent applicationComponentParam) {
    // Plain lambdas without DoubleCheck: each get asks ApplicationComponent again, and a null
    // executor or Retrofit throws NullPointerException with this message.
    Provider<Executor> exposeExecutorProvider = () -> Preconditions.checkNotNull(applicationComponentParam.exposeExecutor(), "Cannot return null from a non-@Nullable component method");
    Provider<Retrofit> exposeRetrofitProvider = () -> Preconditions.checkNotNull(applicationComponentParam.exposeRetrofit(), "Cannot return null from a non-@Nullable component method");
    // The messages DAO provider is memoized but is held only inside the repository factory, since
    // nothing else in this component reads the DAO.
    this.provideMessagesDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideMessagesDataRepositoryFactory.create(roomModuleParam,
        DoubleCheck.provider(RoomModule_ProvideMessagesDaoFactory.create(roomModuleParam)), exposeExecutorProvider));
    this.providesViewProvider = DoubleCheck.provider(VOIPCallModule_ProvidesViewFactory.create(vOIPCallModuleParam));
    // The ApiService is built from Retrofit on the first get and then shared by every presenter
    // this component creates.
    this.provideApiServiceProvider = DoubleCheck.provider(VOIPCallModule_ProvideApiServiceFactory.create(vOIPCallModuleParam, exposeRetrofitProvider));
  }

  @Override
  public void inject(VOIPReceivedActivity voipReceivedActivity) {
    // The presenter is requested first. Each call builds a new one, so the receiving and calling
    // screens never share a presenter, even when one component injects both.
    VOIPReceivedActivity_MembersInjector.injectPresenter(voipReceivedActivity, getVOIPCallPresenter());
    VOIPReceivedActivity_MembersInjector.injectSharedPreferences(voipReceivedActivity, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    // Every VOIPReceivedActivity injected by this component gets the same repository object.
    VOIPReceivedActivity_MembersInjector.injectMessagesDataRepository(voipReceivedActivity, provideMessagesDataRepositoryProvider.get());
    VOIPReceivedActivity_MembersInjector.injectGson(voipReceivedActivity, Preconditions.checkNotNull(applicationComponent.exposeGson(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public void inject(VOIPCallActivity voipCallActivity) {
    // This screen gets only the presenter and preferences: no messages repository and no Gson.
    VOIPCallActivity_MembersInjector.injectPresenter(voipCallActivity, getVOIPCallPresenter());
    VOIPCallActivity_MembersInjector.injectSharedPreferences(voipCallActivity, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * A new presenter per injection, bound to the memoized view; its fields are set after
   * construction.
   */
  private VOIPCallPresenter getVOIPCallPresenter() {
    VOIPCallPresenter instance = VOIPCallPresenter_Factory.newInstance(providesViewProvider.get());
    VOIPCallPresenter_MembersInjector.injectApiService(instance, provideApiServiceProvider.get());
    return instance;
  }

  /**
   * All three parts are required; build reports the first one missing.
   */
  public static final class Builder {
    private VOIPCallModule vOIPCallModule;

    private RoomModule roomModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder vOIPCallModule(VOIPCallModule vOIPCallModule) {
      // Null is rejected here with NullPointerException, so build only has to test for setters
      // that were never called.
      this.vOIPCallModule = Preconditions.checkNotNull(vOIPCallModule);
      return this;
    }

    public Builder roomModule(RoomModule roomModule) {
      this.roomModule = Preconditions.checkNotNull(roomModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public VOIPCallComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the missing class. With
      // nothing set, the message names VOIPCallModule.
      Preconditions.checkBuilderRequirement(vOIPCallModule, VOIPCallModule.class);
      Preconditions.checkBuilderRequirement(roomModule, RoomModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerVOIPCallComponent(vOIPCallModule, roomModule, applicationComponent);
    }
  }
}
