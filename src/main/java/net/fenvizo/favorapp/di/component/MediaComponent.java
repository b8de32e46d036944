package net.fenvizo.favorapp.di.component;

import dagger.Component;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.fragment.DocumentsFragment;
import net.fenvizo.favorapp.ui.fragment.MediaListFragment;

/**
 * Supplies the two tabs of a chat's media screen with the message store.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = RoomModule.class)
public interface MediaComponent {

    void inject(MediaListFragment mediaListFragment);

    void inject(DocumentsFragment documentsFragment);
}
