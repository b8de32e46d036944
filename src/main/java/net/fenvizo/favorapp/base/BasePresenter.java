package net.fenvizo.favorapp.base;

/**
 * Base of the presenters: keeps the view it was made for until stop().
 */
public class BasePresenter<V> {

    protected V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    /**
     * The screen is going away; the presenter lets go of its view. Subclasses cancel their
     * requests here too.
     */
    public void stop() {
        view = null;
    }
}
