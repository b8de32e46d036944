/*
 * Builds the object graph for the chat-message screens: it wires the view, ApiService, four
 * DAO-backed repositories and two view-model factories, then injects them into
 * ChatMessagesActivity and ForwardToActivity. The Builder takes a ChatMessagesModule, a RoomModule
 * and an ApplicationComponent. It passes them to the private constructor, whose initialize step
 * only links providers together and creates no objects. Objects are created lazily when an inject
 * method first calls get(). From then on, each DoubleCheck-wrapped value is reused for as long as
 * this component instance lives. Shared app-wide values such as SharedPreferences, Gson, Context,
 * the Executor and Retrofit are fetched from the ApplicationComponent each time they are needed.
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
import net.fenvizo.favorapp.di.module.ChatMessagesModule;
import net.fenvizo.favorapp.di.module.ChatMessagesModule_ProvideApiServiceFactory;
import net.fenvizo.favorapp.di.module.ChatMessagesModule_ProvidesViewFactory;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideContactsDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideContactsDataRepositoryFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideContactsViewModelFactoryFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideGroupDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideGroupDataRepositoryFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideGroupMembersDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideMessagesDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideMessagesDataRepositoryFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideViewModelFactoryFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvidegroupMembersDataRepositoryFactory;
import net.fenvizo.favorapp.mvp.presenter.ChatMessagesPresenter;
import net.fenvizo.favorapp.mvp.presenter.ChatMessagesPresenter_Factory;
import net.fenvizo.favorapp.mvp.presenter.ChatMessagesPresenter_MembersInjector;
import net.fenvizo.favorapp.mvp.view.ChatMessagesContract;
import net.fenvizo.favorapp.ui.activity.ChatMessagesActivity;
import net.fenvizo.favorapp.ui.activity.ChatMessagesActivity_MembersInjector;
import net.fenvizo.favorapp.ui.activity.ForwardToActivity;
import net.fenvizo.favorapp.ui.activity.ForwardToActivity_MembersInjector;
import net.fenvizo.favorapp.vm.ContactsViewModelFactory;
import net.fenvizo.favorapp.vm.GroupViewModelFactory;

import retrofit2.Retrofit;

/**
 * Each DoubleCheck-wrapped provider creates its object on the first get() and returns that same
 * object afterwards. So the repositories, DAOs, ApiService, view and view-model factories are
 * shared by both activities injected through one component instance. A second component built by
 * the Builder gets its own set.
 */
@SuppressWarnings("unchecked")
public final class DaggerChatMessagesComponent implements ChatMessagesComponent {
  /**
   * Memoized, so every presenter this component builds receives the same view object.
   */
  private Provider<ChatMessagesContract.ChatMessagesView> providesViewProvider;

  /**
   * Not memoized: each get() asks the ApplicationComponent again.
   */
  private Provider<Retrofit> exposeRetrofitProvider;

  private Provider<ApiService> provideApiServiceProvider;

  private Provider<ContactsDao> provideContactsDaoProvider;

  /**
   * Read by all four repository factories. Because those repositories are memoized, exposeExecutor
   * is called at most once per repository, which is four times at most for this component.
   */
  private Provider<Executor> exposeExecutorProvider;

  private Provider<ContactsDataRepository> provideContactsDataRepositoryProvider;

  private Provider<GroupDao> provideGroupDaoProvider;

  private Provider<GroupDataRepository> provideGroupDataRepositoryProvider;

  private Provider<GroupMembersDataRepository> providegroupMembersDataRepositoryProvider;

  private Provider<GroupMembersDao> provideGroupMembersDaoProvider;

  private Provider<MessagesDataRepository> provideMessagesDataRepositoryProvider;

  private Provider<MessagesDao> provideMessagesDaoProvider;

  private Provider<GroupViewModelFactory> provideViewModelFactoryProvider;

  private Provider<ContactsViewModelFactory> provideContactsViewModelFactoryProvider;

  /**
   * Kept for the direct expose calls in the inject methods; initialize uses the constructor
   * argument instead.
   */
  private final ApplicationComponent applicationComponent;

  /**
   * Reached only through Builder.build, which has already rejected any missing argument.
   */
  private DaggerChatMessagesComponent(ChatMessagesModule builder, RoomModule roomModuleParam, ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
    initialize(builder, roomModuleParam, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * This method is not memoized, so each call builds a new presenter. ChatMessagesActivity and
   * ForwardToActivity each get their own, and injecting one activity twice builds two. The view
   * comes first through the constructor, and the remaining fields are set afterwards.
   */
  private ChatMessagesPresenter getChatMessagesPresenter() {
    return injectChatMessagesPresenter(ChatMessagesPresenter_Factory.newInstance(providesViewProvider.get()));
  }

  /**
   * Each create call keeps the provider objects passed to it at that moment, so a field must be
   * assigned before any line that passes it. For example, 98 uses the DAO provider from 96 and the
   * executor provider from 97; moving 98 above 96 would pass null. No get() happens here.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final ChatMessagesModule builder,
      final RoomModule roomModuleParam, 
      final ApplicationComponent applicationComponentParam) {
    this.provideContactsDaoProvider = DoubleCheck.provider(RoomModule_ProvideContactsDaoFactory.create(roomModuleParam));
    this.exposeExecutorProvider = new ExposeExecutorProvider(applicationComponentParam);
    this.provideContactsDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideContactsDataRepositoryFactory.create(roomModuleParam, provideContactsDaoProvider, exposeExecutorProvider));
    this.provideGroupDaoProvider = DoubleCheck.provider(RoomModule_ProvideGroupDaoFactory.create(roomModuleParam));
    this.provideGroupDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideGroupDataRepositoryFactory.create(roomModuleParam, provideGroupDaoProvider, exposeExecutorProvider));
    // The view comes from ChatMessagesModule, which the Builder requires.
    this.providesViewProvider = DoubleCheck.provider(ChatMessagesModule_ProvidesViewFactory.create(builder));
    this.exposeRetrofitProvider = new ExposeRetrofitProvider(applicationComponentParam);
    // Retrofit is requested only when the ApiService is first created; after that the memoized
    // ApiService is returned without touching Retrofit again.
    this.provideApiServiceProvider = DoubleCheck.provider(ChatMessagesModule_ProvideApiServiceFactory.create(builder, exposeRetrofitProvider));
    this.provideGroupMembersDaoProvider = DoubleCheck.provider(RoomModule_ProvideGroupMembersDaoFactory.create(roomModuleParam));
    this.providegroupMembersDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvidegroupMembersDataRepositoryFactory.create(roomModuleParam, provideGroupMembersDaoProvider, exposeExecutorProvider));
    this.provideMessagesDaoProvider = DoubleCheck.provider(RoomModule_ProvideMessagesDaoFactory.create(roomModuleParam));
    this.provideMessagesDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideMessagesDataRepositoryFactory.create(roomModuleParam, provideMessagesDaoProvider, exposeExecutorProvider));
    // The factory receives the memoized group repository, which is the same instance injected
    // directly into the activities.
    this.provideViewModelFactoryProvider = DoubleCheck.provider(RoomModule_ProvideViewModelFactoryFactory.create(roomModuleParam, provideGroupDataRepositoryProvider));
    // Likewise shares the contacts repository instance with the presenter and both activities.
    this.provideContactsViewModelFactoryProvider = DoubleCheck.provider(RoomModule_ProvideContactsViewModelFactoryFactory.create(roomModuleParam, provideContactsDataRepositoryProvider));
  }

  @Override
  public void inject(ChatMessagesActivity chatMessagesActivity) {
    injectChatMessagesActivity(chatMessagesActivity);
  }

  @Override
  public void inject(ForwardToActivity forwardToActivity) {
    injectForwardToActivity(forwardToActivity);
  }

  /**
   * Fields are set in this order after construction. Each ApplicationComponent value is checked
   * with checkNotNull, so a null from exposeSharedPreferences, exposeStringBuilder, exposeContext
   * or exposeGson throws NullPointerException with the message shown. The repositories passed in
   * are the same instances the activities receive.
   */
  private ChatMessagesPresenter injectChatMessagesPresenter(ChatMessagesPresenter instance) {
    ChatMessagesPresenter_MembersInjector.injectApiService(instance, provideApiServiceProvider.get());
    ChatMessagesPresenter_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    ChatMessagesPresenter_MembersInjector.injectStringBuilder(instance, Preconditions.checkNotNull(applicationComponent.exposeStringBuilder(), "Cannot return null from a non-@Nullable component method"));
    ChatMessagesPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(applicationComponent.exposeContext(), "Cannot return null from a non-@Nullable component method"));
    ChatMessagesPresenter_MembersInjector.injectContactsDataRepository(instance, provideContactsDataRepositoryProvider.get());
    ChatMessagesPresenter_MembersInjector.injectGroupMembersDataRepository(instance, providegroupMembersDataRepositoryProvider.get());
    ChatMessagesPresenter_MembersInjector.injectGroupDataRepository(instance, provideGroupDataRepositoryProvider.get());
    ChatMessagesPresenter_MembersInjector.injectMessagesDataRepository(instance, provideMessagesDataRepositoryProvider.get());
    ChatMessagesPresenter_MembersInjector.injectGson(instance, Preconditions.checkNotNull(applicationComponent.exposeGson(), "Cannot return null from a non-@Nullable component method"));

    return instance;
  }

  /**
   * The call at 139 builds a fresh presenter, which may be the first get() on the view, ApiService
   * and repository providers. Any provider that the earlier lines have not yet triggered is
   * created at that point.
   */
  private ChatMessagesActivity injectChatMessagesActivity(ChatMessagesActivity instance) {
    ChatMessagesActivity_MembersInjector.injectContactsDataRepository(instance, provideContactsDataRepositoryProvider.get());
    ChatMessagesActivity_MembersInjector.injectGroupDataRepository(instance, provideGroupDataRepositoryProvider.get());
    ChatMessagesActivity_MembersInjector.injectPresenter(instance, getChatMessagesPresenter());
    ChatMessagesActivity_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    ChatMessagesActivity_MembersInjector.injectGroupViewModelFactory(instance, provideViewModelFactoryProvider.get());
    ChatMessagesActivity_MembersInjector.injectContactsViewModelFactory(instance, provideContactsViewModelFactoryProvider.get());
    ChatMessagesActivity_MembersInjector.injectMessagesDataRepository(instance, provideMessagesDataRepositoryProvider.get());
    ChatMessagesActivity_MembersInjector.injectGroupMembersDataRepository(instance, providegroupMembersDataRepositoryProvider.get());
    ChatMessagesActivity_MembersInjector.injectGson(instance, Preconditions.checkNotNull(applicationComponent.exposeGson(), "Cannot return null from a non-@Nullable component method"));
    // Only ChatMessagesActivity receives the AudioPlayer; ForwardToActivity gets no audio player
    // from this component.
    ChatMessagesActivity_MembersInjector.injectAudioPlayer(instance, Preconditions.checkNotNull(applicationComponent.exposeAudioPlayer(), "Cannot return null from a non-@Nullable component method"));

    return instance;
  }

  /**
   * This activity gets its own presenter, but that presenter shares the view, ApiService and
   * repositories with the one in ChatMessagesActivity when both come from the same component.
   */
  private ForwardToActivity injectForwardToActivity(ForwardToActivity instance) {
    ForwardToActivity_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    ForwardToActivity_MembersInjector.injectContactsDataRepository(instance, provideContactsDataRepositoryProvider.get());
    ForwardToActivity_MembersInjector.injectGroupDataRepository(instance, provideGroupDataRepositoryProvider.get());
    ForwardToActivity_MembersInjector.injectPresenter(instance, getChatMessagesPresenter());
    ForwardToActivity_MembersInjector.injectGson(instance, Preconditions.checkNotNull(applicationComponent.exposeGson(), "Cannot return null from a non-@Nullable component method"));
    ForwardToActivity_MembersInjector.injectContactsViewModelFactory(instance, provideContactsViewModelFactoryProvider.get());

    return instance;
  }

  /**
   * Adapts exposeExecutor to the Provider interface without caching; each get() calls the
   * ApplicationComponent again.
   */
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

  /**
   * Same pattern for Retrofit: there is no caching here, and reuse comes only from the memoized
   * ApiService provider that wraps it.
   */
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

  /**
   * All three inputs are required. Each setter throws NullPointerException at once on null, and
   * the setters may be called in any order or repeated, with the last value winning.
   */
  public static final class Builder {
    private RoomModule roomModule;

    private ChatMessagesModule chatMessagesModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder chatMessagesModule(ChatMessagesModule chatMessagesModule) {
      this.chatMessagesModule = Preconditions.checkNotNull(chatMessagesModule);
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
     * Throws IllegalStateException naming the first missing input, checked in the order shown.
     * Each successful call creates a separate component with its own memoized instances.
     */
    public ChatMessagesComponent build() {
      Preconditions.checkBuilderRequirement(chatMessagesModule, ChatMessagesModule.class);
      Preconditions.checkBuilderRequirement(roomModule, RoomModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerChatMessagesComponent(chatMessagesModule, roomModule, applicationComponent);
    }
  }
}
