/*
 * Injects ChatsFragment with a new ChatsPresenter, two view-model factories, four Room
 * repositories, and shared Gson and SharedPreferences. initialize builds each repository from its
 * own memoized DAO and the parent's Executor. It derives the chats view-model factory from the
 * messages repository and the group view-model factory from the group repository, and makes the
 * ApiService from the parent's Retrofit. inject builds the presenter first, then fills the
 * fragment's fields in a fixed order. Everything made from ChatsModule or RoomModule is memoized
 * per component, so the fragment and its presenter share the same repository objects.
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
import net.fenvizo.favorapp.di.module.ChatsModule;
import net.fenvizo.favorapp.di.module.ChatsModule_ProvideApiServiceFactory;
import net.fenvizo.favorapp.di.module.ChatsModule_ProvidesViewFactory;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideChatsViewModelFactoryFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideContactsDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideContactsDataRepositoryFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideGroupDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideGroupDataRepositoryFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideGroupMembersDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideMessagesDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideMessagesDataRepositoryFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideViewModelFactoryFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvidegroupMembersDataRepositoryFactory;
import net.fenvizo.favorapp.mvp.presenter.ChatsPresenter;
import net.fenvizo.favorapp.mvp.presenter.ChatsPresenter_Factory;
import net.fenvizo.favorapp.mvp.presenter.ChatsPresenter_MembersInjector;
import net.fenvizo.favorapp.mvp.view.ChatsContract;
import net.fenvizo.favorapp.ui.fragment.ChatsFragment;
import net.fenvizo.favorapp.ui.fragment.ChatsFragment_MembersInjector;
import net.fenvizo.favorapp.vm.ChatsViewModelFactory;
import net.fenvizo.favorapp.vm.GroupViewModelFactory;

import retrofit2.Retrofit;

/**
 * Object graph of the chat list: injects ChatsFragment and builds its ChatsPresenter. Room objects
 * come from RoomModule, shared objects from ApplicationComponent.
 */
public final class DaggerChatsComponent implements ChatsComponent {
  /**
   * Memoized view; each presenter from getChatsPresenter is bound to it.
   */
  private Provider<ChatsContract.ChatsView> providesViewProvider;

  private Provider<ApiService> provideApiServiceProvider;

  /**
   * Reaches both the presenter and the fragment, where it fills two separate fields.
   */
  private Provider<ContactsDataRepository> provideContactsDataRepositoryProvider;

  private Provider<GroupDataRepository> provideGroupDataRepositoryProvider;

  private Provider<GroupMembersDataRepository> providegroupMembersDataRepositoryProvider;

  private Provider<MessagesDataRepository> provideMessagesDataRepositoryProvider;

  private Provider<ChatsViewModelFactory> provideChatsViewModelFactoryProvider;

  /**
   * Holds the GroupViewModelFactory, built from the group repository.
   */
  private Provider<GroupViewModelFactory> provideViewModelFactoryProvider;

  /**
   * Parent graph, read directly for Context, Gson, SharedPreferences and StringBuilder on every
   * injection.
   */
  private final ApplicationComponent applicationComponent;

  private DaggerChatsComponent(ChatsModule chatsModuleParam, RoomModule roomModuleParam, ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
    initialize(chatsModuleParam, roomModuleParam, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ChatsModule chatsModuleParam, final RoomModule roomModuleParam,
      final ApplicationComponent applicationComponentParam) {
    // Both lambdas are unmemoized adapters over the parent; each get() calls it again and throws
    // NullPointerException on a null result.
    Provider<Executor> exposeExecutorProvider = () -> Preconditions.checkNotNull(applicationComponentParam.exposeExecutor(), "Cannot return null from a non-@Nullable component method");
    Provider<Retrofit> exposeRetrofitProvider = () -> Preconditions.checkNotNull(applicationComponentParam.exposeRetrofit(), "Cannot return null from a non-@Nullable component method");
    // Each DAO provider is created inline and held only by its repository factory, so each DAO is
    // made at most once per component.
    this.provideContactsDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideContactsDataRepositoryFactory.create(roomModuleParam,
        DoubleCheck.provider(RoomModule_ProvideContactsDaoFactory.create(roomModuleParam)), exposeExecutorProvider));
    this.provideGroupDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideGroupDataRepositoryFactory.create(roomModuleParam,
        DoubleCheck.provider(RoomModule_ProvideGroupDaoFactory.create(roomModuleParam)), exposeExecutorProvider));
    this.providegroupMembersDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvidegroupMembersDataRepositoryFactory.create(roomModuleParam,
        DoubleCheck.provider(RoomModule_ProvideGroupMembersDaoFactory.create(roomModuleParam)), exposeExecutorProvider));
    this.provideMessagesDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideMessagesDataRepositoryFactory.create(roomModuleParam,
        DoubleCheck.provider(RoomModule_ProvideMessagesDaoFactory.create(roomModuleParam)), exposeExecutorProvider));
    // Reads provideMessagesDataRepositoryProvider as it is at this moment, so it must come after
    // that assignment above; placed earlier, the factory would capture null.
    this.provideChatsViewModelFactoryProvider = DoubleCheck.provider(RoomModule_ProvideChatsViewModelFactoryFactory.create(roomModuleParam, provideMessagesDataRepositoryProvider));
    // The same rule applies here: the group repository field must already be assigned above.
    this.provideViewModelFactoryProvider = DoubleCheck.provider(RoomModule_ProvideViewModelFactoryFactory.create(roomModuleParam, provideGroupDataRepositoryProvider));
    this.providesViewProvider = DoubleCheck.provider(ChatsModule_ProvidesViewFactory.create(chatsModuleParam));
    this.provideApiServiceProvider = DoubleCheck.provider(ChatsModule_ProvideApiServiceFactory.create(chatsModuleParam, exposeRetrofitProvider));
  }

  @Override
  public void inject(ChatsFragment chatsFragment) {
    // The presenter is built first, so a null from the parent while building it stops before any
    // fragment field is set.
    ChatsFragment_MembersInjector.injectChatPresenter(chatsFragment, getChatsPresenter());
    ChatsFragment_MembersInjector.injectChatsViewModelFactory(chatsFragment, provideChatsViewModelFactoryProvider.get());
    ChatsFragment_MembersInjector.injectGroupViewModelFactory(chatsFragment, provideViewModelFactoryProvider.get());
    ChatsFragment_MembersInjector.injectContactsDataRepository(chatsFragment, provideContactsDataRepositoryProvider.get());
    ChatsFragment_MembersInjector.injectGroupDataRepository(chatsFragment, provideGroupDataRepositoryProvider.get());
    ChatsFragment_MembersInjector.injectSharedPreferences(chatsFragment, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    ChatsFragment_MembersInjector.injectGroupMembersDataRepository(chatsFragment, providegroupMembersDataRepositoryProvider.get());
    ChatsFragment_MembersInjector.injectGson(chatsFragment, Preconditions.checkNotNull(applicationComponent.exposeGson(), "Cannot return null from a non-@Nullable component method"));
    ChatsFragment_MembersInjector.injectMessagesDataRepository(chatsFragment, provideMessagesDataRepositoryProvider.get());
    // The same ContactsDataRepository instance fills this field and the contacts repository field
    // set above.
    ChatsFragment_MembersInjector.injectLocalDataRepository(chatsFragment, provideContactsDataRepositoryProvider.get());
  }

  /**
   * A new presenter per injection, bound to the memoized view; its fields are set after
   * construction.
   */
  private ChatsPresenter getChatsPresenter() {
    // The view is the only constructor argument; all the fields below are set after the
    // constructor returns.
    ChatsPresenter instance = ChatsPresenter_Factory.newInstance(providesViewProvider.get());
    ChatsPresenter_MembersInjector.injectContactsDataRepository(instance, provideContactsDataRepositoryProvider.get());
    ChatsPresenter_MembersInjector.injectMessagesDataRepository(instance, provideMessagesDataRepositoryProvider.get());
    ChatsPresenter_MembersInjector.injectGroupDataRepository(instance, provideGroupDataRepositoryProvider.get());
    ChatsPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(applicationComponent.exposeContext(), "Cannot return null from a non-@Nullable component method"));
    ChatsPresenter_MembersInjector.injectGson(instance, Preconditions.checkNotNull(applicationComponent.exposeGson(), "Cannot return null from a non-@Nullable component method"));
    // The first presenter built triggers creation of the ApiService, and through it the parent's
    // Retrofit.
    ChatsPresenter_MembersInjector.injectApiService(instance, provideApiServiceProvider.get());
    ChatsPresenter_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    // The parent memoizes its StringBuilder, so this presenter receives the same object as every
    // other caller of exposeStringBuilder.
    ChatsPresenter_MembersInjector.injectStringBuilder(instance, Preconditions.checkNotNull(applicationComponent.exposeStringBuilder(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * All three parts are required; build reports the first one missing.
   */
  public static final class Builder {
    /**
     * Null until the matching setter runs; build rejects a null field.
     */
    private ChatsModule chatsModule;

    private RoomModule roomModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * The setters reject null right away; calling one twice keeps the last value.
     */
    public Builder chatsModule(ChatsModule chatsModule) {
      this.chatsModule = Preconditions.checkNotNull(chatsModule);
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

    public ChatsComponent build() {
      Preconditions.checkBuilderRequirement(chatsModule, ChatsModule.class);
      Preconditions.checkBuilderRequirement(roomModule, RoomModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerChatsComponent(chatsModule, roomModule, applicationComponent);
    }
  }
}
