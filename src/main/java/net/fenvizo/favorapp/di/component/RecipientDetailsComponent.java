package net.fenvizo.favorapp.di.component;

import dagger.Component;
import net.fenvizo.favorapp.di.module.RecipientDetailsModule;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.activity.RecipientDetailsActivity;

/**
 * Supplies another member's details screen with its presenter and the contacts repository.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {RecipientDetailsModule.class, RoomModule.class})
public interface RecipientDetailsComponent {

    void inject(RecipientDetailsActivity recipientDetailsActivity);
}
