/*
 * Wires RecipientDetailsActivity. The builder needs RecipientDetailsModule, RoomModule and the
 * application component, and the constructor sets up cached providers for the view, ApiService,
 * contacts DAO and contacts repository. Each inject call fills the activity with Gson, a freshly
 * built presenter and the contacts repository, in that order. The presenter gets only the
 * ApiService and SharedPreferences, and the contacts repository goes to the activity alone.
 * Injecting twice through one component gives two presenters over one view, ApiService and
 * repository.
 */
package net.fenvizo.favorapp.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.dao.ContactsDao;
import net.fenvizo.favorapp.di.module.RecipientDetailsModule;
import net.fenvizo.favorapp.di.module.RecipientDetailsModule_ProvideApiServiceFactory;
import net.fenvizo.favorapp.di.module.RecipientDetailsModule_ProvidesViewFactory;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideContactsDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideContactsDataRepositoryFactory;
import net.fenvizo.favorapp.mvp.presenter.RecipientDetailsPresenter;
import net.fenvizo.favorapp.mvp.presenter.RecipientDetailsPresenter_Factory;
import net.fenvizo.favorapp.mvp.presenter.RecipientDetailsPresenter_MembersInjector;
import net.fenvizo.favorapp.mvp.view.RecipientDetailsContract;
import net.fenvizo.favorapp.ui.activity.RecipientDetailsActivity;
import net.fenvizo.favorapp.ui.activity.RecipientDetailsActivity_MembersInjector;

import retrofit2.Retrofit;

/**
 * Supplies another member's details screen with its presenter and the contacts repository. Each binding wrapped in DoubleCheck is made once per component and then reused.
 */
public final class DaggerRecipientDetailsComponent implements RecipientDetailsComponent {
    /**
     * Used during injection for Gson and SharedPreferences, which have no provider field here.
     */
    private final ApplicationComponent applicationComponent;

    private Provider<RecipientDetailsContract.RecipientDetailsView> providesViewProvider;
    private Provider<Retrofit> exposeRetrofitProvider;
    private Provider<ApiService> provideApiServiceProvider;
    private Provider<ContactsDao> provideContactsDaoProvider;
    private Provider<ContactsDataRepository> provideContactsDataRepositoryProvider;
    /**
     * Not cached; the contacts repository asks it for an executor when that repository is first
     * built.
     */
    private Provider<Executor> exposeExecutorProvider;

    /**
     * No module method is called here; the providers reach the modules on their first get().
     */
    private DaggerRecipientDetailsComponent(RecipientDetailsModule recipientDetailsModuleParam, RoomModule roomModuleParam, ApplicationComponent applicationComponentParam) {
        this.applicationComponent = applicationComponentParam;
        initialize(recipientDetailsModuleParam, roomModuleParam, applicationComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * A provider must be assigned before any line that hands it on.
     */
    private void initialize(final RecipientDetailsModule recipientDetailsModuleParam, final RoomModule roomModuleParam, final ApplicationComponent applicationComponentParam) {
        // Holds the module's view for the life of this component. A second activity injected here
        // would get a presenter pointing at the first view object.
        this.providesViewProvider = DoubleCheck.provider(RecipientDetailsModule_ProvidesViewFactory.create(recipientDetailsModuleParam));
        // Retrofit is asked for on every get(); the ApiService provider above it caches.
        this.exposeRetrofitProvider = new ExposeRetrofitProvider(applicationComponentParam);
        this.provideApiServiceProvider = DoubleCheck.provider(RecipientDetailsModule_ProvideApiServiceFactory.create(recipientDetailsModuleParam, exposeRetrofitProvider));
        // The DAO is cached apart from the repository, so it is created once, when the repository
        // first asks for it.
        this.provideContactsDaoProvider = DoubleCheck.provider(RoomModule_ProvideContactsDaoFactory.create(roomModuleParam));
        this.exposeExecutorProvider = new ExposeExecutorProvider(applicationComponentParam);
        // Comes last because it reads the DAO and executor providers assigned just above; only the
        // activity ever fetches it.
        this.provideContactsDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideContactsDataRepositoryFactory.create(roomModuleParam, provideContactsDaoProvider, exposeExecutorProvider));
    }

    private RecipientDetailsPresenter getRecipientDetailsPresenter() {
        // A new presenter on every call, bound to the one cached view.
        return injectRecipientDetailsPresenter(RecipientDetailsPresenter_Factory.newInstance(providesViewProvider.get()));
    }

    @Override
    public void inject(RecipientDetailsActivity recipientDetailsActivityParam) {
        // The helper's returned instance is dropped; injection works in place.
        injectRecipientDetailsActivity(recipientDetailsActivityParam);
    }

    /**
     * The first call builds the ApiService through one Retrofit lookup. SharedPreferences is read
     * fresh each time, and a null throws NullPointerException after the ApiService is already set.
     */
    private RecipientDetailsPresenter injectRecipientDetailsPresenter(RecipientDetailsPresenter instanceParam) {
        RecipientDetailsPresenter_MembersInjector.injectApiService(instanceParam, provideApiServiceProvider.get());
        RecipientDetailsPresenter_MembersInjector.injectSharedPreferences(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
        return instanceParam;
    }

    /**
     * Gson is set before the presenter is made, so a failure while building the presenter leaves
     * Gson injected but the presenter and repository fields unset. The repository's first get()
     * also creates the contacts DAO and asks for the executor.
     */
    private RecipientDetailsActivity injectRecipientDetailsActivity(RecipientDetailsActivity instanceParam) {
        RecipientDetailsActivity_MembersInjector.injectGson(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeGson(), "Cannot return null from a non-@Nullable component method"));
        RecipientDetailsActivity_MembersInjector.injectPresenter(instanceParam, getRecipientDetailsPresenter());
        RecipientDetailsActivity_MembersInjector.injectContactsDataRepository(instanceParam, provideContactsDataRepositoryProvider.get());
        return instanceParam;
    }


    /**
     * All three setters are required, and each rejects null at once with NullPointerException; a
     * repeated call replaces the earlier value.
     */
    public static final class Builder {
        private RecipientDetailsModule recipientDetailsModule;
        private RoomModule roomModule;
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public Builder recipientDetailsModule(RecipientDetailsModule recipientDetailsModuleParam) {
            this.recipientDetailsModule = Preconditions.checkNotNull(recipientDetailsModuleParam);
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
         * The checks run in this order: module, RoomModule, application component. For example,
         * setting only the application component fails with a message naming
         * RecipientDetailsModule.
         */
        public RecipientDetailsComponent build() {
            if (recipientDetailsModule == null) {
                throw new IllegalStateException(RecipientDetailsModule.class.getCanonicalName() + " must be set");
            }
            if (roomModule == null) {
                throw new IllegalStateException(RoomModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerRecipientDetailsComponent(recipientDetailsModule, roomModule, applicationComponent);
        }
    }

    /**
     * Passes each get() to exposeRetrofit() with a null check; it holds no result itself.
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
     * Passes each get() to exposeExecutor() the same way, so every call reaches the application
     * component.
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
