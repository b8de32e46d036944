/*
 * Injects the upcoming and history booking fragments, each of which receives only a
 * ContactsDataRepository. initialize builds that repository from RoomModule's ContactsDao and the
 * parent's Executor, both behind providers, and wraps it in DoubleCheck. Both inject methods read
 * the same memoized provider, so the two fragments injected by one component hold the same
 * repository object.
 */
package net.fenvizo.favorapp.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import java.util.concurrent.Executor;
import javax.inject.Provider;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.dao.ContactsDao;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideContactsDaoFactory;
import net.fenvizo.favorapp.di.module.RoomModule_ProvideContactsDataRepositoryFactory;
import net.fenvizo.favorapp.ui.fragment.BookingHistoryFragment;
import net.fenvizo.favorapp.ui.fragment.BookingHistoryFragment_MembersInjector;
import net.fenvizo.favorapp.ui.fragment.BookingUpcomingFragment;
import net.fenvizo.favorapp.ui.fragment.BookingUpcomingFragment_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerBookingFragmentsComponent implements BookingFragmentsComponent {
  private final ApplicationComponent applicationComponent;

  // Adapter to the parent's Executor; it is not cached here, but the parent returns its own
  // singleton.
  private Provider<Executor> exposeExecutorProvider;

  private Provider<ContactsDao> provideContactsDaoProvider;

  private Provider<ContactsDataRepository> provideContactsDataRepositoryProvider;

  private DaggerBookingFragmentsComponent(RoomModule roomModule, ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
    initialize(roomModule, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final RoomModule roomModule, final ApplicationComponent applicationComponentParam) {
    // Each create() captures the provider fields as they are now, so the order matters.
    this.exposeExecutorProvider = new ExposeExecutorProvider(applicationComponentParam);
    // Memoized, so RoomModule's ContactsDao method runs at most once per component.
    this.provideContactsDaoProvider = DoubleCheck.provider(RoomModule_ProvideContactsDaoFactory.create(roomModule));
    // Captures the two providers above, so they must already be assigned at this point.
    this.provideContactsDataRepositoryProvider = DoubleCheck.provider(RoomModule_ProvideContactsDataRepositoryFactory.create(roomModule, provideContactsDaoProvider, exposeExecutorProvider));
  }

  @Override
  public void inject(BookingUpcomingFragment bookingUpcomingFragment) {
    injectBookingUpcomingFragment(bookingUpcomingFragment);
  }

  @Override
  public void inject(BookingHistoryFragment bookingHistoryFragment) {
    injectBookingHistoryFragment(bookingHistoryFragment);
  }

  private BookingUpcomingFragment injectBookingUpcomingFragment(BookingUpcomingFragment instance) {
    // The first call of either inject method creates the repository, and later calls reuse it.
    BookingUpcomingFragment_MembersInjector.injectContactsDataRepository(instance, provideContactsDataRepositoryProvider.get());
    return instance;
  }

  private BookingHistoryFragment injectBookingHistoryFragment(BookingHistoryFragment instance) {
    BookingHistoryFragment_MembersInjector.injectContactsDataRepository(instance, provideContactsDataRepositoryProvider.get());
    return instance;
  }

  private static final class ExposeExecutorProvider implements Provider<Executor> {
    private final ApplicationComponent applicationComponent;

    ExposeExecutorProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Executor get() {
      // Rejects a null Executor from the parent with NullPointerException on each get().
      return Preconditions.checkNotNull(applicationComponent.exposeExecutor(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Each setter rejects null at once; build() throws if an input was never set.
  public static final class Builder {
    private RoomModule roomModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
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
     * roomModule is checked before applicationComponent, so roomModule is the one named when both
     * are missing.
     */
    public BookingFragmentsComponent build() {
      Preconditions.checkBuilderRequirement(roomModule, RoomModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerBookingFragmentsComponent(roomModule, applicationComponent);
    }
  }
}
