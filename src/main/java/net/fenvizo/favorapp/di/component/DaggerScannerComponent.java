/*
 * Wires QRCodeScannerActivity from a ScannerModule, a RoomModule and a parent
 * ApplicationComponent. Builder.build() checks the three inputs, the constructor runs initialize()
 * to link the providers, and inject() then sets the activity's presenter, SharedPreferences and
 * Gson. The presenter is built and field-injected inside that call with an ApiService, a Context,
 * SharedPreferences and the group and group-members repositories. Cached providers are state
 * shared across inject() calls on one component, while Context, SharedPreferences and Gson are
 * requested from the parent on each injection.
 */
package net.fenvizo.favorapp.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.db.GroupMembersDataRepository;
import net.fenvizo.favorapp.db.dao.GroupDao;
import net.fenvizo.favorapp.db.dao.GroupMembersDao;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideGroupDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideGroupDataRepositoryFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideGroupMembersDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvidegroupMembersDataRepositoryFactory;
import net.fenvizo.favorapp.di.module.ScannerModule;
import net.fenvizo.favorapp.di.module.ScannerModule_ProvideApiServiceFactory;
import net.fenvizo.favorapp.di.module.ScannerModule_ProvidesViewFactory;
import net.fenvizo.favorapp.mvp.presenter.ScannerPresenter;
import net.fenvizo.favorapp.mvp.presenter.ScannerPresenter_Factory;
import net.fenvizo.favorapp.mvp.presenter.ScannerPresenter_MembersInjector;
import net.fenvizo.favorapp.mvp.view.ScannerContract;
import net.fenvizo.favorapp.ui.activity.QRCodeScannerActivity;
import net.fenvizo.favorapp.ui.activity.QRCodeScannerActivity_MembersInjector;

import retrofit2.Retrofit;

/**
 * Supplies the QR scanner with its presenter, preferences and Gson. Each binding wrapped in DoubleCheck is made once per component and then reused.
 */
public final class DaggerScannerComponent implements ScannerComponent {
    /**
     * Kept because Context, SharedPreferences and Gson are requested from the parent directly
     * during injection, not through provider fields.
     */
    private final ApplicationComponent applicationComponent;

    /**
     * Provider fields are set only in initialize() and not reassigned afterwards.
     */
    private Provider<ScannerContract.ScannerView> providesViewProvider;
    private Provider<Retrofit> exposeRetrofitProvider;
    private Provider<ApiService> provideApiServiceProvider;
    private Provider<GroupDao> provideGroupDaoProvider;
    private Provider<GroupDataRepository> provideGroupDataRepositoryProvider;
    /**
     * Uncached; both repository factories use it, and each get() goes back to the parent.
     */
    private Provider<Executor> exposeExecutorProvider;
    private Provider<GroupMembersDao> provideGroupMembersDaoProvider;
    private Provider<GroupMembersDataRepository> providegroupMembersDataRepositoryProvider;

    /**
     * Private; reached only from Builder.build() after its null checks.
     */
    private DaggerScannerComponent(ScannerModule scannerModuleParam, RoomModule roomModuleParam, ApplicationComponent applicationComponentParam) {
        this.applicationComponent = applicationComponentParam;
        initialize(scannerModuleParam, roomModuleParam, applicationComponentParam);
    }

    /**
     * Set scannerModule, roomModule and applicationComponent before build(), which throws if any
     * is missing.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * A provider must be assigned before any line that hands it on.
     */
    private void initialize(final ScannerModule scannerModuleParam, final RoomModule roomModuleParam, final ApplicationComponent applicationComponentParam) {
        this.providesViewProvider = DoubleCheck.provider(ScannerModule_ProvidesViewFactory.create(scannerModuleParam));
        // Retrofit is asked for on every get(); the ApiService provider above it caches.
        this.exposeRetrofitProvider = new ExposeRetrofitProvider(applicationComponentParam);
        // Built lazily: the module's ApiService method runs on the first get() only, and that
        // result is reused by every later presenter from this component.
        this.provideApiServiceProvider = DoubleCheck.provider(ScannerModule_ProvideApiServiceFactory.create(scannerModuleParam, exposeRetrofitProvider));
        this.provideGroupDaoProvider = DoubleCheck.provider(RoomModule_ProvideGroupDaoFactory.create(roomModuleParam));
        this.exposeExecutorProvider = new ExposeExecutorProvider(applicationComponentParam);
        // Needs the GroupDao and executor providers assigned on the two lines above; if it moved
        // up, the factory would capture null.
        this.provideGroupDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideGroupDataRepositoryFactory.create(roomModuleParam, provideGroupDaoProvider, exposeExecutorProvider));
        this.provideGroupMembersDaoProvider = DoubleCheck.provider(RoomModule_ProvideGroupMembersDaoFactory.create(roomModuleParam));
        // Uses its own cached GroupMembersDao but the same executor provider as the group
        // repository.
        this.providegroupMembersDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvidegroupMembersDataRepositoryFactory.create(roomModuleParam, provideGroupMembersDaoProvider, exposeExecutorProvider));
    }

    private ScannerPresenter getScannerPresenter() {
        // A new presenter on every call, bound to the one cached view.
        return injectScannerPresenter(ScannerPresenter_Factory.newInstance(providesViewProvider.get()));
    }

    @Override
    public void inject(QRCodeScannerActivity qRCodeScannerActivityParam) {
        injectQRCodeScannerActivity(qRCodeScannerActivityParam);
    }

    /**
     * All five fields are set after construction, so none is available inside the presenter's
     * constructor. A null Context or SharedPreferences from the parent throws
     * NullPointerException, leaving the presenter with only its ApiService, or with ApiService and
     * Context.
     */
    private ScannerPresenter injectScannerPresenter(ScannerPresenter instanceParam) {
        ScannerPresenter_MembersInjector.injectApiService(instanceParam, provideApiServiceProvider.get());
        ScannerPresenter_MembersInjector.injectContext(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeContext(), "Cannot return null from a non-@Nullable component method"));
        ScannerPresenter_MembersInjector.injectSharedPreferences(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
        ScannerPresenter_MembersInjector.injectGroupDataRepository(instanceParam, provideGroupDataRepositoryProvider.get());
        ScannerPresenter_MembersInjector.injectGroupMembersDataRepository(instanceParam, providegroupMembersDataRepositoryProvider.get());
        return instanceParam;
    }

    /**
     * The presenter is built and fully injected first; a null SharedPreferences or Gson from the
     * parent then throws with the presenter already set on the activity.
     */
    private QRCodeScannerActivity injectQRCodeScannerActivity(QRCodeScannerActivity instanceParam) {
        QRCodeScannerActivity_MembersInjector.injectPresenter(instanceParam, getScannerPresenter());
        QRCodeScannerActivity_MembersInjector.injectSharedPreferences(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
        QRCodeScannerActivity_MembersInjector.injectGson(instanceParam, Preconditions.checkNotNull(applicationComponent.exposeGson(), "Cannot return null from a non-@Nullable component method"));
        return instanceParam;
    }


    /**
     * Setters reject null at once with NullPointerException and return this; a repeated call
     * overwrites the earlier value.
     */
    public static final class Builder {
        private ScannerModule scannerModule;
        private RoomModule roomModule;
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public Builder scannerModule(ScannerModule scannerModuleParam) {
            this.scannerModule = Preconditions.checkNotNull(scannerModuleParam);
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
         * Checks run in order, so with no input set the IllegalStateException names ScannerModule.
         * Each call yields a separate component with its own cached objects.
         */
        public ScannerComponent build() {
            if (scannerModule == null) {
                throw new IllegalStateException(ScannerModule.class.getCanonicalName() + " must be set");
            }
            if (roomModule == null) {
                throw new IllegalStateException(RoomModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerScannerComponent(scannerModule, roomModule, applicationComponent);
        }
    }

    /**
     * Wraps the parent's exposeRetrofit() as a Provider for the module factory; it caches nothing
     * and throws NullPointerException on a null result.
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
     * Same adapter for exposeExecutor(), called anew on each get().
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
