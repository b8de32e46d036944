/*
 * Builds the objects SettingsActivity needs. The Builder collects a SettingsModule, a RoomModule
 * and an ApplicationComponent, the constructor wires all providers once in initialize, and inject
 * then fills the activity's fields. The activity receives a new SettingsPresenter and four data
 * repositories, and the presenter receives an ApiService, shared preferences and a context. Values
 * from the modules are cached per component instance through DoubleCheck. Values taken from the
 * ApplicationComponent are requested again each time they are used.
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
import net.fenvizo.favorapp.di.module.SettingsModule;
import net.fenvizo.favorapp.di.module.SettingsModule_ProvideApiServiceFactory;
import net.fenvizo.favorapp.di.module.SettingsModule_ProvidesViewFactory;
import net.fenvizo.favorapp.mvp.presenter.SettingsPresenter;
import net.fenvizo.favorapp.mvp.presenter.SettingsPresenter_Factory;
import net.fenvizo.favorapp.mvp.presenter.SettingsPresenter_MembersInjector;
import net.fenvizo.favorapp.mvp.view.SettingsContract;
import net.fenvizo.favorapp.ui.activity.SettingsActivity;
import net.fenvizo.favorapp.ui.activity.SettingsActivity_MembersInjector;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerSettingsComponent implements SettingsComponent {
  // Parent component read at every injection for shared preferences and context; those values are
  // not cached here, so each inject asks it again.
  private final ApplicationComponent applicationComponent;

  // Cached after the first get(), so every presenter this component creates is given the same view
  // instance.
  private Provider<SettingsContract.SettingsView> providesViewProvider;

  private Provider<ApiService> provideApiServiceProvider;

  // Not wrapped in DoubleCheck, so each get() asks the ApplicationComponent for its Retrofit
  // again.
  private Provider<Retrofit> exposeRetrofitProvider;

  private Provider<ContactsDao> provideContactsDaoProvider;

  // One executor source shared by all four repository factories; it is not cached, so each
  // repository build fetches the executor from the ApplicationComponent.
  private Provider<Executor> exposeExecutorProvider;

  private Provider<ContactsDataRepository> provideContactsDataRepositoryProvider;

  private Provider<GroupMembersDao> provideGroupMembersDaoProvider;

  private Provider<GroupMembersDataRepository> providegroupMembersDataRepositoryProvider;

  private Provider<GroupDao> provideGroupDaoProvider;

  private Provider<GroupDataRepository> provideGroupDataRepositoryProvider;

  private Provider<MessagesDao> provideMessagesDaoProvider;

  private Provider<MessagesDataRepository> provideMessagesDataRepositoryProvider;

  // Private so that instances come only from Builder.build, which has already rejected missing
  // inputs; the parent is stored before initialize runs.
  private DaggerSettingsComponent(SettingsModule settingsModule, RoomModule roomModule,
      ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
    initialize(settingsModule, roomModule, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Creates a new presenter on each call from the cached view and then fills its fields, so two
  // inject calls on one component yield two presenters that share one view and one ApiService.
  private SettingsPresenter getSettingsPresenter() {
    return injectSettingsPresenter(SettingsPresenter_Factory.newInstance(providesViewProvider.get()));
  }

  // The order of assignments matters: each factory receives the provider objects it depends on
  // when it is created. exposeRetrofitProvider must be set before the ApiService factory, each DAO
  // provider before its repository, and exposeExecutorProvider before the first repository.
  // Swapping any of these would hand a null provider to a factory.
  @SuppressWarnings("unchecked")
  private void initialize(final SettingsModule settingsModule, final RoomModule roomModule,
      final ApplicationComponent applicationComponentParam) {
    this.providesViewProvider = DoubleCheck.provider(SettingsModule_ProvidesViewFactory.create(settingsModule));
    this.exposeRetrofitProvider = new ExposeRetrofitProvider(applicationComponentParam);
    this.provideApiServiceProvider = DoubleCheck.provider(SettingsModule_ProvideApiServiceFactory.create(settingsModule, exposeRetrofitProvider));
    this.provideContactsDaoProvider = DoubleCheck.provider(RoomModule_ProvideContactsDaoFactory.create(roomModule));
    this.exposeExecutorProvider = new ExposeExecutorProvider(applicationComponentParam);
    // Each repository is built from its own cached DAO and the shared executor source, then cached
    // itself, so repeated injections give the activity the same repository object.
    this.provideContactsDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideContactsDataRepositoryFactory.create(roomModule, provideContactsDaoProvider, exposeExecutorProvider));
    this.provideGroupMembersDaoProvider = DoubleCheck.provider(RoomModule_ProvideGroupMembersDaoFactory.create(roomModule));
    this.providegroupMembersDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvidegroupMembersDataRepositoryFactory.create(roomModule, provideGroupMembersDaoProvider, exposeExecutorProvider));
    this.provideGroupDaoProvider = DoubleCheck.provider(RoomModule_ProvideGroupDaoFactory.create(roomModule));
    this.provideGroupDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideGroupDataRepositoryFactory.create(roomModule, provideGroupDaoProvider, exposeExecutorProvider));
    this.provideMessagesDaoProvider = DoubleCheck.provider(RoomModule_ProvideMessagesDaoFactory.create(roomModule));
    this.provideMessagesDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideMessagesDataRepositoryFactory.create(roomModule, provideMessagesDaoProvider, exposeExecutorProvider));
  }

  @Override
  public void inject(SettingsActivity activity) {
    // Overwrites the activity's fields on every call, giving it a new presenter but the same
    // cached repositories.
    injectSettingsActivity(activity);
  }

  private SettingsPresenter injectSettingsPresenter(SettingsPresenter instance) {
    SettingsPresenter_MembersInjector.injectApiService(instance, provideApiServiceProvider.get());
    // checkNotNull turns a null from the parent into a NullPointerException carrying this message,
    // instead of letting the presenter hold a null.
    SettingsPresenter_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    SettingsPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(applicationComponent.exposeContext(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
    // The presenter is built and fully injected before it is handed over, so the activity never
    // receives a partly filled presenter.
    SettingsActivity_MembersInjector.injectPresenter(instance, getSettingsPresenter());
    SettingsActivity_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    SettingsActivity_MembersInjector.injectContactsDataRepository(instance, provideContactsDataRepositoryProvider.get());
    SettingsActivity_MembersInjector.injectGroupMembersDataRepository(instance, providegroupMembersDataRepositoryProvider.get());
    SettingsActivity_MembersInjector.injectGroupDataRepository(instance, provideGroupDataRepositoryProvider.get());
    SettingsActivity_MembersInjector.injectMessagesDataRepository(instance, provideMessagesDataRepositoryProvider.get());
    return instance;
  }

  // Adapts the parent's exposeRetrofit method to a Provider that factories can take; it keeps no
  // cache and null-checks each result.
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

  // Collects the three required inputs; each setter rejects null at once, and calling a setter
  // again replaces the earlier value.
  public static final class Builder {
    private SettingsModule settingsModule;

    private RoomModule roomModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder settingsModule(SettingsModule settingsModule) {
      this.settingsModule = Preconditions.checkNotNull(settingsModule);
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
     * checkBuilderRequirement throws an IllegalStateException naming the class when an input was
     * never set, so a component is never built without a module or its parent.
     */
    public SettingsComponent build() {
      Preconditions.checkBuilderRequirement(settingsModule, SettingsModule.class);
      Preconditions.checkBuilderRequirement(roomModule, RoomModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerSettingsComponent(settingsModule, roomModule, applicationComponent);
    }
  }
}
