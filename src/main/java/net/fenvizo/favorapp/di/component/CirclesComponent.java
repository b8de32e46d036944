package net.fenvizo.favorapp.di.component;

import dagger.Component;
import net.fenvizo.favorapp.di.module.CirclesModule;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.activity.CircleDetailsActivity;
import net.fenvizo.favorapp.ui.activity.MemberCirclesActivity;
import net.fenvizo.favorapp.ui.fragment.CirclesFragment;

/**
 * Supplies the circles screens (the feed, one member's circles, one circle's details) with their presenter, contacts and preferences.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {CirclesModule.class, RoomModule.class})
public interface CirclesComponent {

    void inject(CirclesFragment circlesFragment);

    void inject(MemberCirclesActivity memberCirclesActivity);

    void inject(CircleDetailsActivity circleDetailsActivity);
}
