/*
 * Declares a per-activity Dagger graph over ApplicationComponent that adds the AnalysisModule
 * bindings for three fragments.
 */
package net.fenvizo.favorapp.di.component;

import dagger.Component;
import net.fenvizo.favorapp.di.module.AnalysisModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.fragment.AttendingListFragment;
import net.fenvizo.favorapp.ui.fragment.MMSAnalysisResponseFragment;
import net.fenvizo.favorapp.ui.fragment.MMSAnalysisSalesFragment;

/**
 * Injects the event analysis pages (attendees, RSVP, sales) and their presenter.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = AnalysisModule.class)
public interface AnalysisComponent {

    /**
     * The three inject methods share one graph, so fragments injected by the same component
     * instance share its PerActivity-scoped objects.
     */
    void inject(AttendingListFragment attendingListFragment);

    /**
     * Fills this fragment's injected fields from the same bindings as the other two pages.
     */
    void inject(MMSAnalysisResponseFragment mMSAnalysisResponseFragment);

    /**
     * Fills this fragment's injected fields, so call it before they are read.
     */
    void inject(MMSAnalysisSalesFragment mMSAnalysisSalesFragment);
}
