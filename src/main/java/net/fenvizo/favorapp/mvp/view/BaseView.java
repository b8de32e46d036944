package net.fenvizo.favorapp.mvp.view;

/**
 * What every view of a presenter can do: show and hide its progress indicator.
 */
public interface BaseView {

    void showProgress();

    void hideProgress();
}
