package net.fenvizo.favorapp.di.component;

import dagger.Component;
import net.fenvizo.favorapp.di.module.IndividualContactsModule;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.activity.IndividualContactsActivity;
import net.fenvizo.favorapp.ui.activity.SearchByFavorIDActivity;

/**
 * Supplies the contact list and the search by favor ID with their presenter, repositories and preferences.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {IndividualContactsModule.class, RoomModule.class})
public interface IndividualContactComponent {

    void inject(IndividualContactsActivity individualContactsActivity);

    void inject(SearchByFavorIDActivity searchByFavorIDActivity);
}
