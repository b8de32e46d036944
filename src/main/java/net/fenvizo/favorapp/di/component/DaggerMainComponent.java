/*
 * Builds and wires the main-screen dependencies from a RoomModule and the parent
 * ApplicationComponent. initialize creates four DAO-and-repository pairs (contacts, group members,
 * groups, messages), each repository combining its DAO with one shared executor adapter. A
 * ChatsViewModelFactory is built on top of the messages repository. All of these are cached
 * through DoubleCheck, so one component instance hands the same objects to every target it
 * injects. Both inject methods set shared preferences, the four repositories and the view-model
 * factory through WhiteLabelMainActivity_MembersInjector. Both Builder inputs must be set before
 * build.
 */
package net.fenvizo.favorapp.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.db.GroupMembersDataRepository;
import net.fenvizo.favorapp.db.MessagesDataRepository;
import net.fenvizo.favorapp.db.dao.ContactsDao;
import net.fenvizo.favorapp.db.dao.GroupDao;
import net.fenvizo.favorapp.db.dao.GroupMembersDao;
import net.fenvizo.favorapp.db.dao.MessagesDao;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideChatsViewModelFactoryFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideContactsDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideContactsDataRepositoryFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideGroupDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideGroupDataRepositoryFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideGroupMembersDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideMessagesDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideMessagesDataRepositoryFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvidegroupMembersDataRepositoryFactory;
import net.fenvizo.favorapp.ui.activity.MainActivity;
import net.fenvizo.favorapp.vm.ChatsViewModelFactory;
import net.fenvizo.favorapp.whitelabel.WhiteLabelMainActivity;
import net.fenvizo.favorapp.whitelabel.WhiteLabelMainActivity_MembersInjector;

/**
 * Instances come only from Builder.build because the constructor is private.
 */
public final class DaggerMainComponent implements MainComponent {
  /**
   * Read only at injection time, for shared preferences, which are fetched from the parent on
   * every inject call.
   */
  private final ApplicationComponent applicationComponent;

  private Provider<ContactsDao> provideContactsDaoProvider;
  /**
   * One uncached adapter feeds all four repository factories. Each of those factories asks the
   * parent for its executor through it, and whatever the parent returns is used as-is.
   */
  private Provider<Executor> exposeExecutorProvider;
  private Provider<ContactsDataRepository> provideContactsDataRepositoryProvider;

  private Provider<GroupMembersDao> provideGroupMembersDaoProvider;
  private Provider<GroupMembersDataRepository> providegroupMembersDataRepositoryProvider;

  private Provider<GroupDao> provideGroupDaoProvider;
  private Provider<GroupDataRepository> provideGroupDataRepositoryProvider;

  private Provider<MessagesDao> provideMessagesDaoProvider;
  private Provider<MessagesDataRepository> provideMessagesDataRepositoryProvider;

  /**
   * Depends on the messages repository provider, so it must be assigned after that provider in
   * initialize.
   */
  private Provider<ChatsViewModelFactory> provideChatsViewModelFactoryProvider;

  private DaggerMainComponent(
      final RoomModule roomModuleParam, final ApplicationComponent applicationComponentParam) {

    // The parent is stored before initialize runs; initialize itself uses its argument, not this
    // field.
    this.applicationComponent = applicationComponentParam;
    initialize(roomModuleParam, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The assignment order matters: each factory receives the current value of the provider fields
   * it depends on. Every DAO and the executor adapter are assigned before the repository that uses
   * them, so no factory captures null.
   */
  private void initialize(
      final RoomModule roomModuleParam, final ApplicationComponent applicationComponentParam) {
    this.provideContactsDaoProvider =
        DoubleCheck.provider(RoomModule_ProvideContactsDaoFactory.create(roomModuleParam));
    this.exposeExecutorProvider = new ExposeExecutorProvider(applicationComponentParam);
    // The first repository built from the shared executor adapter. Once created, it is cached and
    // later gets skip the parent.
    this.provideContactsDataRepositoryProvider =
        DoubleCheck.provider(
            RoomModule_ProvideContactsDataRepositoryFactory.create(
                roomModuleParam, provideContactsDaoProvider, exposeExecutorProvider));
    this.provideGroupMembersDaoProvider =
        DoubleCheck.provider(RoomModule_ProvideGroupMembersDaoFactory.create(roomModuleParam));

    // This field keeps its lowercase spelling because it matches the factory it wraps.
    this.providegroupMembersDataRepositoryProvider =
        DoubleCheck.provider(
            RoomModule_ProvidegroupMembersDataRepositoryFactory.create(
                roomModuleParam, provideGroupMembersDaoProvider, exposeExecutorProvider));

    this.provideGroupDaoProvider =
        DoubleCheck.provider(RoomModule_ProvideGroupDaoFactory.create(roomModuleParam));
    // The group repository follows the same pattern, reusing the executor adapter assigned near
    // the top of this method.
    this.provideGroupDataRepositoryProvider =
        DoubleCheck.provider(
            RoomModule_ProvideGroupDataRepositoryFactory.create(
                roomModuleParam, provideGroupDaoProvider, exposeExecutorProvider));

    this.provideMessagesDaoProvider =
        DoubleCheck.provider(RoomModule_ProvideMessagesDaoFactory.create(roomModuleParam));
    // Must come before the view-model factory, which captures this provider below.
    this.provideMessagesDataRepositoryProvider =
        DoubleCheck.provider(
            RoomModule_ProvideMessagesDataRepositoryFactory.create(
                roomModuleParam, provideMessagesDaoProvider, exposeExecutorProvider));

    // Built from the cached messages repository, so the view-model factory and the activity's
    // injected messages repository refer to the same repository instance.
    this.provideChatsViewModelFactoryProvider =
        DoubleCheck.provider(
            RoomModule_ProvideChatsViewModelFactoryFactory.create(
                roomModuleParam, provideMessagesDataRepositoryProvider));
  }

  @Override
  public void inject(MainActivity mainActivityParam) {
    // The helper's return value is discarded because the fields are set on the passed activity in
    // place.
    injectMainActivity(mainActivityParam);
  }

  /**
   * The six fields are set in a fixed order, starting with shared preferences. If the parent
   * returns null preferences, the NullPointerException comes before any repository is set.
   */
  private MainActivity injectMainActivity(MainActivity mainActivityParam) {
    WhiteLabelMainActivity_MembersInjector.injectSharedPreferences(
        mainActivityParam,
        Preconditions.checkNotNull(
            applicationComponent.exposeSharedPreferences(),
            "Cannot return null from a non-@Nullable component method"));
    WhiteLabelMainActivity_MembersInjector.injectContactsDataRepository(
        mainActivityParam, provideContactsDataRepositoryProvider.get());
    WhiteLabelMainActivity_MembersInjector.injectGroupMembersDataRepository(
        mainActivityParam, providegroupMembersDataRepositoryProvider.get());
    WhiteLabelMainActivity_MembersInjector.injectGroupDataRepository(
        mainActivityParam, provideGroupDataRepositoryProvider.get());
    WhiteLabelMainActivity_MembersInjector.injectMessagesDataRepository(
        mainActivityParam, provideMessagesDataRepositoryProvider.get());
    WhiteLabelMainActivity_MembersInjector.injectChatsViewModelFactory(
        mainActivityParam, provideChatsViewModelFactoryProvider.get());

    return mainActivityParam;
  }

  /**
   * Takes the same six bindings as inject(MainActivity). On one component, both targets get the
   * same cached repositories and view-model factory.
   */
  @Override
  public void inject(WhiteLabelMainActivity whiteLabelMainActivityParam) {
    injectWhiteLabelMainActivity(whiteLabelMainActivityParam);
  }

  /**
   * Matches injectMainActivity field for field; a new binding added to one should be mirrored in
   * the other so both targets stay alike.
   */
  private WhiteLabelMainActivity injectWhiteLabelMainActivity(
      WhiteLabelMainActivity whiteLabelMainActivityParam) {

    WhiteLabelMainActivity_MembersInjector.injectSharedPreferences(
        whiteLabelMainActivityParam,
        Preconditions.checkNotNull(
            applicationComponent.exposeSharedPreferences(),
            "Cannot return null from a non-@Nullable component method"));
    WhiteLabelMainActivity_MembersInjector.injectContactsDataRepository(
        whiteLabelMainActivityParam, provideContactsDataRepositoryProvider.get());
    WhiteLabelMainActivity_MembersInjector.injectGroupMembersDataRepository(
        whiteLabelMainActivityParam, providegroupMembersDataRepositoryProvider.get());
    WhiteLabelMainActivity_MembersInjector.injectGroupDataRepository(
        whiteLabelMainActivityParam, provideGroupDataRepositoryProvider.get());
    WhiteLabelMainActivity_MembersInjector.injectMessagesDataRepository(
        whiteLabelMainActivityParam, provideMessagesDataRepositoryProvider.get());
    WhiteLabelMainActivity_MembersInjector.injectChatsViewModelFactory(
        whiteLabelMainActivityParam, provideChatsViewModelFactoryProvider.get());

    return whiteLabelMainActivityParam;
  }

  /**
   * Each setter rejects null immediately, and calling one again replaces the earlier value.
   */
  public static final class Builder {
    private RoomModule roomModule;
    private ApplicationComponent applicationComponent;

    private Builder() {}

    public Builder roomModule(RoomModule roomModuleParam) {
      this.roomModule = Preconditions.checkNotNull(roomModuleParam);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponentParam) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponentParam);
      return this;
    }

    /**
     * The room module is checked first, so when both inputs are missing the IllegalStateException
     * names RoomModule.
     */
    public MainComponent build() {
      if (roomModule == null) {
        throw new IllegalStateException(RoomModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainComponent(roomModule, applicationComponent);
    }
  }

  /**
   * Adapts the parent's exposeExecutor method to a Provider with no caching of its own, and throws
   * NullPointerException if the parent returns null.
   */
  private static class ExposeExecutorProvider implements Provider<Executor> {
    private final ApplicationComponent applicationComponent;

    ExposeExecutorProvider(ApplicationComponent applicationComponentParam) {
      this.applicationComponent = applicationComponentParam;
    }

    @Override
    public Executor get() {
      return Preconditions.checkNotNull(
          applicationComponent.exposeExecutor(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
