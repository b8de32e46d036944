/*
 * Wires the contact sync service's dependencies. A string builder and shared preferences are
 * fetched from the application component, an ApiService is made by ContactSyncModule from the
 * application's Retrofit, and a contacts repository is made by RoomModule from its DAO and the
 * application's executor. The Builder takes all three inputs, the constructor calls initialize()
 * once to link the providers, and each inject() then fills one service from them.
 */
package net.fenvizo.favorapp.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.dao.ContactsDao;
import net.fenvizo.favorapp.di.module.ContactSyncModule;
import net.fenvizo.favorapp.di.module.ContactSyncModule_ProvideApiServiceFactory;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideContactsDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideContactsDataRepositoryFactory;
import net.fenvizo.favorapp.services.ContactSyncService;
import net.fenvizo.favorapp.services.ContactSyncService_MembersInjector;

import retrofit2.Retrofit;

/**
 * The ApiService, DAO and repository are made once per component instance; a second component
 * built from new inputs gets its own copies.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerContactsSyncServiceComponent implements ContactsSyncServiceComponent {
  private final ApplicationComponent applicationComponent;

  // Uncached: each get() calls exposeRetrofit() again, but only the ApiService factory reads it,
  // and that factory sits behind DoubleCheck.
  private Provider<Retrofit> exposeRetrofitProvider;

  private Provider<ApiService> provideApiServiceProvider;

  private Provider<ContactsDao> provideContactsDaoProvider;

  // Uncached like the Retrofit provider; only the repository factory reads it.
  private Provider<Executor> exposeExecutorProvider;

  // Cached: the first get() builds the repository from the cached DAO and the executor, and later
  // get() calls return the same object.
  private Provider<ContactsDataRepository> provideContactsDataRepositoryProvider;

  private DaggerContactsSyncServiceComponent(ContactSyncModule contactSyncModule,
      RoomModule roomModule, ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
    initialize(contactSyncModule, roomModule, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ContactSyncModule contactSyncModule, final RoomModule roomModule,
      final ApplicationComponent applicationComponentParam) {
    // Each provider is assigned before the line that hands it on, since create() captures it.
    this.exposeRetrofitProvider = new ExposeRetrofitProvider(applicationComponentParam);
    this.provideApiServiceProvider = DoubleCheck.provider(ContactSyncModule_ProvideApiServiceFactory.create(contactSyncModule, exposeRetrofitProvider));
    this.provideContactsDaoProvider = DoubleCheck.provider(RoomModule_ProvideContactsDaoFactory.create(roomModule));
    this.exposeExecutorProvider = new ExposeExecutorProvider(applicationComponentParam);
    this.provideContactsDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideContactsDataRepositoryFactory.create(roomModule, provideContactsDaoProvider, exposeExecutorProvider));
  }

  @Override
  public void inject(ContactSyncService service) {
    injectContactSyncService(service);
  }

  // Sets four members in a fixed order. The first call on this component creates the repository
  // and the ApiService, and later calls hand every service those same two objects, while the
  // string builder and preferences are fetched from the application component each time. A null
  // from the application component throws NullPointerException part way through, with the earlier
  // members already set.
  private ContactSyncService injectContactSyncService(ContactSyncService instance) {
    ContactSyncService_MembersInjector.injectStringBuilder(instance, Preconditions.checkNotNull(applicationComponent.exposeStringBuilder(), "Cannot return null from a non-@Nullable component method"));
    ContactSyncService_MembersInjector.injectContactsDataRepository(instance, provideContactsDataRepositoryProvider.get());
    ContactSyncService_MembersInjector.injectApiService(instance, provideApiServiceProvider.get());
    ContactSyncService_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Adapts the application component's Retrofit accessor to a Provider so the module factory can
  // take it; it holds no state beyond the component reference.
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

  // Same pattern as ExposeRetrofitProvider, for the executor.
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

  // Each setter rejects null at once. build() throws if any of the three inputs was never set.
  public static final class Builder {
    private ContactSyncModule contactSyncModule;

    private RoomModule roomModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder contactSyncModule(ContactSyncModule contactSyncModule) {
      this.contactSyncModule = Preconditions.checkNotNull(contactSyncModule);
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
     * The checks run in the listed order, so the IllegalStateException names the first missing
     * input: ContactSyncModule before RoomModule before ApplicationComponent.
     */
    public ContactsSyncServiceComponent build() {
      Preconditions.checkBuilderRequirement(contactSyncModule, ContactSyncModule.class);
      Preconditions.checkBuilderRequirement(roomModule, RoomModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerContactsSyncServiceComponent(contactSyncModule, roomModule, applicationComponent);
    }
  }
}
