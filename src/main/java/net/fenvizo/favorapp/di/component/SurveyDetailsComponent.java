/*
 * Dagger graph for the survey details screen. The @PerActivity bindings of SurveyDetailsModule
 * live as long as the component instance that holds them.
 */
package net.fenvizo.favorapp.di.component;

import dagger.Component;
import net.fenvizo.favorapp.di.module.SurveyDetailsModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.activity.SurveyDetailsActivity;

/**
 * Injects the survey details screen and its presenter.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = SurveyDetailsModule.class)
public interface SurveyDetailsComponent {

    void inject(SurveyDetailsActivity surveyDetailsActivity);
}
