package net.fenvizo.favorapp.utils;

/**
 * Told of every change made to a BackObservableList.
 */
public interface BackedListListener<T> {
    void setOnChanged(ListChangeEvent<T> event);
}
