package net.fenvizo.favorapp.di.component;

import dagger.Component;
import net.fenvizo.favorapp.di.module.CircleCommentsModule;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.activity.CommentsActivity;

/**
 * Supplies a circle's comments screen with its presenter, contacts and preferences.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {CircleCommentsModule.class, RoomModule.class})
public interface CommentsComponent {

    void inject(CommentsActivity commentsActivity);
}
