/*
 * An ArrayList that reports changes made through add(T), remove(Object) and clear() to each
 * registered listener as a ListChangeEvent of type and element. Other mutators, such as add at an
 * index, addAll or set, are inherited unchanged and report nothing.
 */
package net.fenvizo.favorapp.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * An ArrayList that tells its listeners of every element added or removed and of clear().
 */
public class BackObservableList<T> extends ArrayList<T> {

    /**
     * Listeners are kept in the order they were added. The same listener added twice is called
     * twice.
     */
    private final List<BackedListListener<T>> listeners = new ArrayList<>();

    public void addListener(BackedListListener<T> listener) {
        listeners.add(listener);
    }

    private void notifyListeners(int type, T element) {
        // The loop iterates a copy, so a listener may register another listener during
        // notification.
        for (BackedListListener<T> listener : new ArrayList<>(listeners)) {
            listener.setOnChanged(new ListChangeEvent<>(type, element));
        }
    }

    @Override
    public boolean add(T element) {
        boolean added = super.add(element);
        // Listeners run after the element is in the list, and they are told even if the add
        // returned false.
        notifyListeners(ListChangeEvent.ADDED, element);
        return added;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean remove(Object element) {
        boolean removed = super.remove(element);
        // Only an element actually found is reported. The reported element is the argument passed
        // in, cast unchecked.
        if (removed) {
            notifyListeners(ListChangeEvent.REMOVED, (T) element);
        }
        return removed;
    }

    @Override
    public void clear() {
        super.clear();
        // A clear is reported with a null element, even when the list was already empty.
        notifyListeners(ListChangeEvent.CLEARED, null);
    }
}
