/*
 * Builds and holds the object graph for the push messaging service. The Builder collects
 * FCMModule, WebSocketModule, RoomModule and the ApplicationComponent, and build() passes them to
 * the constructor, which runs initialize to wire every provider once. A later inject call fills
 * the service's fields: the group, group members and contacts repositories, a fresh FCMPresenter,
 * a fresh WebSocketPresenter and shared preferences. Providers wrapped in DoubleCheck keep their
 * first value for the life of this component, so the service and both presenters receive the same
 * repository objects. Gson, Context, SharedPreferences, Retrofit and Executor are fetched from the
 * application component on each use and checked for null.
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
import net.fenvizo.favorapp.di.module.FCMModule;
import net.fenvizo.favorapp.di.module.FCMModule_ProvideApiServiceFactory;
import net.fenvizo.favorapp.di.module.FCMModule_ProvidesViewFactory;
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
import net.fenvizo.favorapp.di.module.WebSocketModule_ProvidesViewFactory;
import net.fenvizo.favorapp.gcm.FireBaseMessagingService;
import net.fenvizo.favorapp.gcm.FireBaseMessagingService_MembersInjector;
import net.fenvizo.favorapp.mvp.presenter.FCMPresenter;
import net.fenvizo.favorapp.mvp.presenter.FCMPresenter_Factory;
import net.fenvizo.favorapp.mvp.presenter.FCMPresenter_MembersInjector;
import net.fenvizo.favorapp.mvp.presenter.WebSocketPresenter;
import net.fenvizo.favorapp.mvp.presenter.WebSocketPresenter_MembersInjector;
import net.fenvizo.favorapp.mvp.view.FCMContract;
import net.fenvizo.favorapp.mvp.view.WebSocketContract;

import retrofit2.Retrofit;

/**
 * The push service is both the FCM view and the web-socket view, so it gets one presenter of each.
 * Both modules could make an ApiService; one binding may exist per component, and FCMModule's is
 * the one used by both presenters.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerFCMServiceComponent implements FCMServiceComponent {
  // Parent graph, read directly at injection time for Gson, Context and SharedPreferences; these
  // are never wrapped in providers, so each injection asks for them again.
  private final ApplicationComponent applicationComponent;

  // Cached, so every FCMPresenter this component builds is handed the same view object.
  private Provider<FCMContract.FCMView> providesViewProvider;

  // The web-socket view from WebSocketModule; the suffix only keeps it apart from the FCM view
  // provider above.
  private Provider<WebSocketContract.WebSocketView> providesViewProvider2;

  // Not cached: each get() calls exposeRetrofit again. It is read by the ApiService provider,
  // which caches its own result, so in practice Retrofit is requested when the ApiService is first
  // built.
  private Provider<Retrofit> exposeRetrofitProvider;

  private Provider<ApiService> provideApiServiceProvider;

  // Not cached, and shared by all four repository providers; each repository reads it when that
  // repository is first built.
  private Provider<Executor> exposeExecutorProvider;

  // Each DAO provider is passed only to its matching repository factory in initialize; no
  // injection method reads a DAO directly.
  private Provider<ContactsDao> provideContactsDaoProvider;

  private Provider<ContactsDataRepository> provideContactsDataRepositoryProvider;

  private Provider<GroupDao> provideGroupDaoProvider;

  private Provider<GroupDataRepository> provideGroupDataRepositoryProvider;

  private Provider<GroupMembersDao> provideGroupMembersDaoProvider;

  private Provider<GroupMembersDataRepository> providegroupMembersDataRepositoryProvider;

  private Provider<MessagesDao> provideMessagesDaoProvider;

  private Provider<MessagesDataRepository> provideMessagesDataRepositoryProvider;

  // Private, so the only way in is Builder.build(), which has already checked that all four
  // arguments are non-null.
  private DaggerFCMServiceComponent(FCMModule fCMModule, WebSocketModule webSocketModule,
      RoomModule roomModule, ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
    initialize(fCMModule, webSocketModule, roomModule, applicationComponentParam);
  }

  // Callers set all four parts on the returned Builder and then call build(); skipping any of them
  // makes build() throw.
  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final FCMModule fCMModule, final WebSocketModule webSocketModule,
      final RoomModule roomModule, final ApplicationComponent applicationComponentParam) {
    // Each provider is assigned before the line that hands it on, since create() captures it.
    this.providesViewProvider = DoubleCheck.provider(FCMModule_ProvidesViewFactory.create(fCMModule));
    this.providesViewProvider2 = DoubleCheck.provider(WebSocketModule_ProvidesViewFactory.create(webSocketModule));
    this.exposeRetrofitProvider = new ExposeRetrofitProvider(applicationComponentParam);
    this.provideApiServiceProvider = DoubleCheck.provider(FCMModule_ProvideApiServiceFactory.create(fCMModule, exposeRetrofitProvider));
    this.exposeExecutorProvider = new ExposeExecutorProvider(applicationComponentParam);
    this.provideContactsDaoProvider = DoubleCheck.provider(RoomModule_ProvideContactsDaoFactory.create(roomModule));
    // Example: the first get() on this provider runs the factory with the contacts DAO provider
    // and the executor provider; every later get() returns that same repository without running
    // the factory again.
    this.provideContactsDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideContactsDataRepositoryFactory.create(roomModule, provideContactsDaoProvider, exposeExecutorProvider));
    this.provideGroupDaoProvider = DoubleCheck.provider(RoomModule_ProvideGroupDaoFactory.create(roomModule));
    this.provideGroupDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideGroupDataRepositoryFactory.create(roomModule, provideGroupDaoProvider, exposeExecutorProvider));
    this.provideGroupMembersDaoProvider = DoubleCheck.provider(RoomModule_ProvideGroupMembersDaoFactory.create(roomModule));
    this.providegroupMembersDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvidegroupMembersDataRepositoryFactory.create(roomModule, provideGroupMembersDaoProvider, exposeExecutorProvider));
    this.provideMessagesDaoProvider = DoubleCheck.provider(RoomModule_ProvideMessagesDaoFactory.create(roomModule));
    this.provideMessagesDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideMessagesDataRepositoryFactory.create(roomModule, provideMessagesDaoProvider, exposeExecutorProvider));
  }

  // All of the work happens in injectFireBaseMessagingService; the returned instance is discarded
  // here.
  @Override
  public void inject(FireBaseMessagingService service) {
    injectFireBaseMessagingService(service);
  }

  // Makes a new presenter on each call; only the presenter itself is fresh, because its view,
  // ApiService and repositories come from cached providers. The constructor receives only the
  // view, and the remaining fields are set afterwards, so they are still unset while the
  // constructor runs.
  private FCMPresenter getFCMPresenter() {
    FCMPresenter instance = FCMPresenter_Factory.newInstance(providesViewProvider.get());
    // checkNotNull throws NullPointerException with this message if the application component
    // returns null, and that leaves the presenter only partly filled.
    FCMPresenter_MembersInjector.injectGson(instance, Preconditions.checkNotNull(applicationComponent.exposeGson(), "Cannot return null from a non-@Nullable component method"));
    FCMPresenter_MembersInjector.injectApiService(instance, provideApiServiceProvider.get());
    FCMPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(applicationComponent.exposeContext(), "Cannot return null from a non-@Nullable component method"));
    FCMPresenter_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    FCMPresenter_MembersInjector.injectContactsDataRepository(instance, provideContactsDataRepositoryProvider.get());
    FCMPresenter_MembersInjector.injectMessagesDataRepository(instance, provideMessagesDataRepositoryProvider.get());
    FCMPresenter_MembersInjector.injectGroupDataRepository(instance, provideGroupDataRepositoryProvider.get());
    FCMPresenter_MembersInjector.injectGroupMembersDataRepository(instance, providegroupMembersDataRepositoryProvider.get());
    return instance;
  }

  // The instance is created by WebSocketPresenter_MembersInjector.newInstance with the cached
  // web-socket view, then filled with the same cached repositories and ApiService that the FCM
  // presenter receives.
  private WebSocketPresenter getWebSocketPresenter() {
    WebSocketPresenter instance = WebSocketPresenter_MembersInjector.newInstance(providesViewProvider2.get());
    WebSocketPresenter_MembersInjector.injectContactsDataRepository(instance, provideContactsDataRepositoryProvider.get());
    WebSocketPresenter_MembersInjector.injectMessagesDataRepository(instance, provideMessagesDataRepositoryProvider.get());
    WebSocketPresenter_MembersInjector.injectGroupDataRepository(instance, provideGroupDataRepositoryProvider.get());
    WebSocketPresenter_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    WebSocketPresenter_MembersInjector.injectApiService(instance, provideApiServiceProvider.get());
    WebSocketPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(applicationComponent.exposeContext(), "Cannot return null from a non-@Nullable component method"));
    WebSocketPresenter_MembersInjector.injectGson(instance, Preconditions.checkNotNull(applicationComponent.exposeGson(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Fields are set in the order listed: the three repositories, then both presenters, then
  // preferences. If a later step throws, the fields set earlier on the service stay set.
  private FireBaseMessagingService injectFireBaseMessagingService(FireBaseMessagingService instance) {
    FireBaseMessagingService_MembersInjector.injectContactsDataRepository(instance, provideContactsDataRepositoryProvider.get());
    FireBaseMessagingService_MembersInjector.injectGroupDataRepository(instance, provideGroupDataRepositoryProvider.get());
    FireBaseMessagingService_MembersInjector.injectGroupMembersDataRepository(instance, providegroupMembersDataRepositoryProvider.get());
    // Both presenters are built during this call, so injecting another service instance gives it
    // its own presenters but the same cached repositories.
    FireBaseMessagingService_MembersInjector.injectPresenter(instance, getFCMPresenter());
    FireBaseMessagingService_MembersInjector.injectWebSocketPresenter(instance, getWebSocketPresenter());
    FireBaseMessagingService_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Adapts the component method to a Provider without caching, so each get() calls exposeRetrofit
  // and throws NullPointerException if that returns null.
  private static final class ExposeRetrofitProvider implements Provider<Retrofit> {
    private final ApplicationComponent applicationComponent;

    ExposeRetrofitProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(applicationComponent.exposeRetrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Same adapter for the Executor: no caching, a fresh call to exposeExecutor and a null check on
  // each get().
  private static final class ExposeExecutorProvider implements Provider<Executor> {
    private final ApplicationComponent applicationComponent;

    ExposeExecutorProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Executor get() {
      return Preconditions.checkNotNull(applicationComponent.exposeExecutor(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Each setter rejects null at once. build() throws if any of the four inputs was never set.
  public static final class Builder {
    /**
     * Stays null until its setter runs; build() checks each of the four fields.
     */
    private FCMModule fCMModule;

    private WebSocketModule webSocketModule;

    private RoomModule roomModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder fCMModule(FCMModule fCMModule) {
      this.fCMModule = Preconditions.checkNotNull(fCMModule);
      return this;
    }

    public Builder webSocketModule(WebSocketModule webSocketModule) {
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

    /**
     * The checks run in the order fCMModule, webSocketModule, roomModule, applicationComponent,
     * and the first unset one raises IllegalStateException. Calling build() twice gives two
     * components, each with its own cached repositories and views.
     */
    public FCMServiceComponent build() {
      Preconditions.checkBuilderRequirement(fCMModule, FCMModule.class);
      Preconditions.checkBuilderRequirement(webSocketModule, WebSocketModule.class);
      Preconditions.checkBuilderRequirement(roomModule, RoomModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerFCMServiceComponent(fCMModule, webSocketModule, roomModule, applicationComponent);
    }
  }
}
