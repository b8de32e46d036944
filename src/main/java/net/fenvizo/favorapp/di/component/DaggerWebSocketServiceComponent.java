/*
 * Builds the object graph for WebSocketService from WebSocketModule, RoomModule and
 * ApplicationComponent. initialize creates four cached repositories (contacts, group, group
 * members and messages), each from its own cached DAO and one shared executor provider, plus a
 * cached view and ApiService. inject first builds a fresh WebSocketPresenter and fills it, then
 * fills the service's own fields. Both receive the same cached repositories and ApiService, while
 * context, Gson and preferences are fetched from ApplicationComponent on each use. The Builder
 * must have all three parts before build.
 */
package net.fenvizo.favorapp.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.db.GroupMembersDataRepository;
import net.fenvizo.favorapp.db.MessagesDataRepository;
import net.fenvizo.favorapp.db.dao.ContactsDao;
import net.fenvizo.favorapp.db.dao.GroupDao;
import net.fenvizo.favorapp.db.dao.GroupMembersDao;
import net.fenvizo.favorapp.db.dao.MessagesDao;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideContactsDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideContactsDataRepositoryFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideGroupDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideGroupDataRepositoryFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideGroupMembersDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideMessagesDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideMessagesDataRepositoryFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvidegroupMembersDataRepositoryFactory;
import net.fenvizo.favorapp.di.module.WebSocketModule;
import net.fenvizo.favorapp.di.module.WebSocketModule_ProvideApiServiceFactory;
import net.fenvizo.favorapp.di.module.WebSocketModule_ProvidesViewFactory;
import net.fenvizo.favorapp.mvp.presenter.WebSocketPresenter;
import net.fenvizo.favorapp.mvp.presenter.WebSocketPresenter_MembersInjector;
import net.fenvizo.favorapp.mvp.view.WebSocketContract;
import net.fenvizo.favorapp.websocket.WebSocketService;
import net.fenvizo.favorapp.websocket.WebSocketService_MembersInjector;

import retrofit2.Retrofit;

/**
 * Object graph of the web-socket worker: injects WebSocketService and builds its
 * WebSocketPresenter. Room objects come from RoomModule, shared objects from ApplicationComponent.
 */
public final class DaggerWebSocketServiceComponent implements WebSocketServiceComponent {
  /**
   * Memoized, so every presenter this component creates is constructed with the same view.
   */
  private Provider<WebSocketContract.WebSocketView> providesViewProvider;

  private Provider<ApiService> provideApiServiceProvider;

  private Provider<ContactsDataRepository> provideContactsDataRepositoryProvider;

  private Provider<GroupDataRepository> provideGroupDataRepositoryProvider;

  /**
   * Injected into the service only; the presenter built here does not receive it.
   */
  private Provider<GroupMembersDataRepository> providegroupMembersDataRepositoryProvider;

  private Provider<MessagesDataRepository> provideMessagesDataRepositoryProvider;

  /**
   * Read during injection for shared preferences, context and Gson.
   */
  private final ApplicationComponent applicationComponent;

  private DaggerWebSocketServiceComponent(WebSocketModule webSocketModuleParam, RoomModule roomModuleParam, ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
    initialize(webSocketModuleParam, roomModuleParam, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final WebSocketModule webSocketModuleParam, final RoomModule roomModuleParam,
      final ApplicationComponent applicationComponentParam) {
    // One uncached executor lambda is handed to all four repository factories. Each get asks
    // ApplicationComponent again and rejects null.
    Provider<Executor> exposeExecutorProvider = () -> Preconditions.checkNotNull(applicationComponentParam.exposeExecutor(), "Cannot return null from a non-@Nullable component method");
    Provider<Retrofit> exposeRetrofitProvider = () -> Preconditions.checkNotNull(applicationComponentParam.exposeRetrofit(), "Cannot return null from a non-@Nullable component method");
    // DAO providers stay local: each memoized provider is held only by the repository factory
    // built from it.
    Provider<ContactsDao> provideContactsDaoProvider = DoubleCheck.provider(RoomModule_ProvideContactsDaoFactory.create(roomModuleParam));
    this.provideContactsDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideContactsDataRepositoryFactory.create(roomModuleParam, provideContactsDaoProvider, exposeExecutorProvider));
    Provider<GroupDao> provideGroupDaoProvider = DoubleCheck.provider(RoomModule_ProvideGroupDaoFactory.create(roomModuleParam));
    this.provideGroupDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideGroupDataRepositoryFactory.create(roomModuleParam, provideGroupDaoProvider, exposeExecutorProvider));
    Provider<GroupMembersDao> provideGroupMembersDaoProvider = DoubleCheck.provider(RoomModule_ProvideGroupMembersDaoFactory.create(roomModuleParam));
    this.providegroupMembersDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvidegroupMembersDataRepositoryFactory.create(roomModuleParam, provideGroupMembersDaoProvider, exposeExecutorProvider));
    Provider<MessagesDao> provideMessagesDaoProvider = DoubleCheck.provider(RoomModule_ProvideMessagesDaoFactory.create(roomModuleParam));
    // Each repository line must follow its DAO line. Moving one above would not compile, because
    // the local it reads would not yet be declared.
    this.provideMessagesDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideMessagesDataRepositoryFactory.create(roomModuleParam, provideMessagesDaoProvider, exposeExecutorProvider));
    this.providesViewProvider = DoubleCheck.provider(WebSocketModule_ProvidesViewFactory.create(webSocketModuleParam));
    // The ApiService is built from Retrofit on the first get and then given to both the presenter
    // and the service.
    this.provideApiServiceProvider = DoubleCheck.provider(WebSocketModule_ProvideApiServiceFactory.create(webSocketModuleParam, exposeRetrofitProvider));
  }

  @Override
  public void inject(WebSocketService webSocketService) {
    // The presenter is built first; the service then receives the same ApiService and repositories
    // the presenter already holds.
    WebSocketService_MembersInjector.injectPresenter(webSocketService, getWebSocketPresenter());
    // Preferences, context and Gson are not cached here, and a null from ApplicationComponent
    // throws NullPointerException.
    WebSocketService_MembersInjector.injectSharedPreferences(webSocketService, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    WebSocketService_MembersInjector.injectApiService(webSocketService, provideApiServiceProvider.get());
    WebSocketService_MembersInjector.injectContactsDataRepository(webSocketService, provideContactsDataRepositoryProvider.get());
    WebSocketService_MembersInjector.injectGroupDataRepository(webSocketService, provideGroupDataRepositoryProvider.get());
    WebSocketService_MembersInjector.injectGroupMembersDataRepository(webSocketService, providegroupMembersDataRepositoryProvider.get());
    WebSocketService_MembersInjector.injectContext(webSocketService, Preconditions.checkNotNull(applicationComponent.exposeContext(), "Cannot return null from a non-@Nullable component method"));
    // Each setter reads an already-initialized provider, so their order here does not change which
    // objects the service receives.
    WebSocketService_MembersInjector.injectMessagesDataRepository(webSocketService, provideMessagesDataRepositoryProvider.get());
  }

  /**
   * A new presenter per injection, bound to the memoized view; its fields are set after
   * construction.
   */
  private WebSocketPresenter getWebSocketPresenter() {
    // The constructor takes only the view; the seven other dependencies are set on fields after
    // construction.
    WebSocketPresenter instance = WebSocketPresenter_MembersInjector.newInstance(providesViewProvider.get());
    WebSocketPresenter_MembersInjector.injectContactsDataRepository(instance, provideContactsDataRepositoryProvider.get());
    WebSocketPresenter_MembersInjector.injectMessagesDataRepository(instance, provideMessagesDataRepositoryProvider.get());
    WebSocketPresenter_MembersInjector.injectGroupDataRepository(instance, provideGroupDataRepositoryProvider.get());
    WebSocketPresenter_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    WebSocketPresenter_MembersInjector.injectApiService(instance, provideApiServiceProvider.get());
    WebSocketPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(applicationComponent.exposeContext(), "Cannot return null from a non-@Nullable component method"));
    WebSocketPresenter_MembersInjector.injectGson(instance, Preconditions.checkNotNull(applicationComponent.exposeGson(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * All three parts are required; build reports the first one missing.
   */
  public static final class Builder {
    private WebSocketModule webSocketModule;

    private RoomModule roomModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder webSocketModule(WebSocketModule webSocketModule) {
      // A null argument is rejected at once with NullPointerException.
      this.webSocketModule = Preconditions.checkNotNull(webSocketModule);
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

    public WebSocketServiceComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the missing class. With only
      // roomModule set, the message names WebSocketModule.
      Preconditions.checkBuilderRequirement(webSocketModule, WebSocketModule.class);
      Preconditions.checkBuilderRequirement(roomModule, RoomModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerWebSocketServiceComponent(webSocketModule, roomModule, applicationComponent);
    }
  }
}
