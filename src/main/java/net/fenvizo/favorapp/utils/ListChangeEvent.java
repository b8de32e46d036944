package net.fenvizo.favorapp.utils;

/**
 * One change of a BackObservableList: the element added or removed (null when cleared).
 */
public class ListChangeEvent<T> {
    public static final int ADDED = 1;
    public static final int REMOVED = 2;
    public static final int CLEARED = 3;

    private final int type;
    private final T element;

    public ListChangeEvent(int type, T element) {
        this.type = type;
        this.element = element;
    }

    public int getType() {
        return type;
    }

    public T getElement() {
        return element;
    }
}
