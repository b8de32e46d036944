/*
 * Builds the object graph for the group details screen from GroupDetailsModule, RoomModule and the
 * ApplicationComponent. The Builder checks that all three are present, and the constructor wires
 * every provider once in initialize. inject(activity) sets the activity's repositories, Gson and
 * preferences, plus a new presenter built from the cached view and filled by
 * injectGroupDetailsPresenter. The repositories and ApiService are cached per component, so the
 * activity and its presenter share them. Context, SharedPreferences, StringBuilder and Gson are
 * requested from the application component on every use and checked for null.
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
import net.fenvizo.favorapp.di.module.GroupDetailsModule;
import net.fenvizo.favorapp.di.module.GroupDetailsModule_ProvideApiServiceFactory;
import net.fenvizo.favorapp.di.module.GroupDetailsModule_ProvidesViewFactory;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideContactsDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideContactsDataRepositoryFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideGroupDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideGroupDataRepositoryFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideGroupMembersDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideMessagesDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideMessagesDataRepositoryFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvidegroupMembersDataRepositoryFactory;
import net.fenvizo.favorapp.mvp.presenter.GroupDetailsPresenter;
import net.fenvizo.favorapp.mvp.presenter.GroupDetailsPresenter_Factory;
import net.fenvizo.favorapp.mvp.presenter.GroupDetailsPresenter_MembersInjector;
import net.fenvizo.favorapp.mvp.view.GroupDetailsContract;
import net.fenvizo.favorapp.ui.activity.GroupDetailsActivity;
import net.fenvizo.favorapp.ui.activity.GroupDetailsActivity_MembersInjector;

import retrofit2.Retrofit;

/**
 * Supplies the group details screen with its presenter, repositories and preferences. Each binding wrapped in DoubleCheck is made once per component and then reused.
 */
public final class DaggerGroupDetailsComponent implements GroupDetailsComponent {
    /**
     * The source of Context, SharedPreferences, StringBuilder and Gson, which are read directly
     * during injection instead of through stored providers.
     */
    private final ApplicationComponent applicationComponent;

    /**
     * Cached view, so every presenter made by this component is bound to the same view object.
     */
    private Provider<GroupDetailsContract.GroupDetailsView> providesViewProvider;
    private Provider<Retrofit> exposeRetrofitProvider;
    private Provider<ApiService> provideApiServiceProvider;
    private Provider<ContactsDao> provideContactsDaoProvider;
    private Provider<ContactsDataRepository> provideContactsDataRepositoryProvider;
    /**
     * Not cached; it is passed to all four repository factories, and each repository reads it when
     * that repository is first built.
     */
    private Provider<Executor> exposeExecutorProvider;
    private Provider<GroupDao> provideGroupDaoProvider;
    private Provider<GroupDataRepository> provideGroupDataRepositoryProvider;
    private Provider<GroupMembersDao> provideGroupMembersDaoProvider;
    private Provider<GroupMembersDataRepository> providegroupMembersDataRepositoryProvider;
    private Provider<MessagesDao> provideMessagesDaoProvider;
    private Provider<MessagesDataRepository> provideMessagesDataRepositoryProvider;

    /**
     * Private; it is reached only through Builder.build(), after all three arguments have been
     * checked for null.
     */
    private DaggerGroupDetailsComponent(GroupDetailsModule groupDetailsModuleParam, RoomModule roomModuleParam, ApplicationComponent applicationComponentParam) {
        this.applicationComponent = applicationComponentParam;
        initialize(groupDetailsModuleParam, roomModuleParam, applicationComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * A provider must be assigned before any line that hands it on.
     */
    private void initialize(final GroupDetailsModule groupDetailsModuleParam, final RoomModule roomModuleParam, final ApplicationComponent applicationComponentParam) {
        this.providesViewProvider = DoubleCheck.provider(GroupDetailsModule_ProvidesViewFactory.create(groupDetailsModuleParam));
        // Retrofit is asked for on every get(); the ApiService provider above it caches.
        this.exposeRetrofitProvider = new ExposeRetrofitProvider(applicationComponentParam);
        // ApiService comes from GroupDetailsModule, using the Retrofit provider assigned on the
        // line above; the ApiService is built once, on its first get().
        this.provideApiServiceProvider = DoubleCheck.provider(GroupDetailsModule_ProvideApiServiceFactory.create(groupDetailsModuleParam, exposeRetrofitProvider));
        this.provideContactsDaoProvider = DoubleCheck.provider(RoomModule_ProvideContactsDaoFactory.create(roomModuleParam));
        // Assigned before the first repository line because the contacts repository factory on the
        // next line captures it.
        this.exposeExecutorProvider = new ExposeExecutorProvider(applicationComponentParam);
        // Example: the first get() builds the contacts repository from the cached contacts DAO and
        // an executor; the activity and the presenter then both receive that one object.
        this.provideContactsDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideContactsDataRepositoryFactory.create(roomModuleParam, provideContactsDaoProvider, exposeExecutorProvider));
        this.provideGroupDaoProvider = DoubleCheck.provider(RoomModule_ProvideGroupDaoFactory.create(roomModuleParam));
        this.provideGroupDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideGroupDataRepositoryFactory.create(roomModuleParam, provideGroupDaoProvider, exposeExecutorProvider));
        this.provideGroupMembersDaoProvider = DoubleCheck.provider(RoomModule_ProvideGroupMembersDaoFactory.create(roomModuleParam));
        this.providegroupMembersDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvidegroupMembersDataRepositoryFactory.create(roomModuleParam, provideGroupMembersDaoProvider, exposeExecutorProvider));
        this.provideMessagesDaoProvider = DoubleCheck.provider(RoomModule_ProvideMessagesDaoFactory.create(roomModuleParam));
        this.provideMessagesDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideMessagesDataRepositoryFactory.create(roomModuleParam, provideMessagesDaoProvider, exposeExecutorProvider));
    }

    private GroupDetailsPresenter getGroupDetailsPresenter() {
        // A new presenter on every call, bound to the one cached view.
        return injectGroupDetailsPresenter(GroupDetailsPresenter_Factory.newInstance(providesViewProvider.get()));
    }

    /**
     * All of the work happens in injectGroupDetailsActivity; its return value is not used.
     */
    @Override
    public void inject(GroupDetailsActivity groupDetailsActivityParam) {
        injectGroupDetailsActivity(groupDetailsActivityParam);
    }

    /**
     * Sets nine fields after construction: four from the application component with null checks,
     * four cached repositories and the cached ApiService. A null from the application component
     * throws NullPointerException and leaves the remaining fields unset.
     */
    private GroupDetailsPresenter injectGroupDetailsPresenter(GroupDetailsPresenter instanceParam) {
        GroupDetailsPresenter_MembersInjector.injectContext(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeContext(), "Cannot return null from a non-@Nullable component method"));
        GroupDetailsPresenter_MembersInjector.injectSharedPreferences(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
        GroupDetailsPresenter_MembersInjector.injectStringBuilder(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeStringBuilder(), "Cannot return null from a non-@Nullable component method"));
        GroupDetailsPresenter_MembersInjector.injectContactsDataRepository(instanceParam, provideContactsDataRepositoryProvider.get());
        GroupDetailsPresenter_MembersInjector.injectGroupMembersDataRepository(instanceParam, providegroupMembersDataRepositoryProvider.get());
        GroupDetailsPresenter_MembersInjector.injectGroupDataRepository(instanceParam, provideGroupDataRepositoryProvider.get());
        GroupDetailsPresenter_MembersInjector.injectMessagesDataRepository(instanceParam, provideMessagesDataRepositoryProvider.get());
        GroupDetailsPresenter_MembersInjector.injectApiService(instanceParam, provideApiServiceProvider.get());
        GroupDetailsPresenter_MembersInjector.injectGson(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeGson(), "Cannot return null from a non-@Nullable component method"));
        return instanceParam;
    }

    /**
     * The presenter is built second, and it pulls the same cached repositories that the activity
     * receives in the later steps, so both hold identical repository objects. If any step throws,
     * the fields set before it remain on the activity.
     */
    private GroupDetailsActivity injectGroupDetailsActivity(GroupDetailsActivity instanceParam) {
        GroupDetailsActivity_MembersInjector.injectGroupDataRepository(instanceParam, provideGroupDataRepositoryProvider.get());
        GroupDetailsActivity_MembersInjector.injectGroupDetailsPresenter(instanceParam, getGroupDetailsPresenter());
        GroupDetailsActivity_MembersInjector.injectGson(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeGson(), "Cannot return null from a non-@Nullable component method"));
        GroupDetailsActivity_MembersInjector.injectGroupMembersDataRepository(instanceParam, providegroupMembersDataRepositoryProvider.get());
        GroupDetailsActivity_MembersInjector.injectContactsDataRepository(instanceParam, provideContactsDataRepositoryProvider.get());
        GroupDetailsActivity_MembersInjector.injectSharedPreferences(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
        return instanceParam;
    }


    /**
     * Each setter rejects null at once with NullPointerException, and a later call to the same
     * setter replaces the earlier value.
     */
    public static final class Builder {
        private GroupDetailsModule groupDetailsModule;
        private RoomModule roomModule;
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public Builder groupDetailsModule(GroupDetailsModule groupDetailsModuleParam) {
            this.groupDetailsModule = Preconditions.checkNotNull(groupDetailsModuleParam);
            return this;
        }

        public Builder roomModule(RoomModule roomModuleParam) {
            this.roomModule = Preconditions.checkNotNull(roomModuleParam);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponentParam) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponentParam);
            return this;
        }

        /**
         * Checked in the order module, RoomModule, application component. Example: if only
         * roomModule and applicationComponent were set, the message is GroupDetailsModule's
         * canonical name followed by " must be set". Each successful build() returns a new
         * component with its own caches.
         */
        public GroupDetailsComponent build() {
            if (groupDetailsModule == null) {
                throw new IllegalStateException(GroupDetailsModule.class.getCanonicalName() + " must be set");
            }
            if (roomModule == null) {
                throw new IllegalStateException(RoomModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerGroupDetailsComponent(groupDetailsModule, roomModule, applicationComponent);
        }
    }

    /**
     * Not cached: each get() calls exposeRetrofit afresh and throws NullPointerException if it
     * returns null.
     */
    private static class ExposeRetrofitProvider implements Provider<Retrofit> {
        private final ApplicationComponent applicationComponent;

        ExposeRetrofitProvider(ApplicationComponent applicationComponentParam) {
            this.applicationComponent = applicationComponentParam;
        }

        @Override
        public Retrofit get() {
            return Preconditions.checkNotNull(applicationComponent.exposeRetrofit(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Not cached: each get() calls exposeExecutor afresh and throws NullPointerException if it
     * returns null.
     */
    private static class ExposeExecutorProvider implements Provider<Executor> {
        private final ApplicationComponent applicationComponent;

        ExposeExecutorProvider(ApplicationComponent applicationComponentParam) {
            this.applicationComponent = applicationComponentParam;
        }

        @Override
        public Executor get() {
            return Preconditions.checkNotNull(applicationComponent.exposeExecutor(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
