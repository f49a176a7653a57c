package app.ui;

/**
 * Filters items of type T and exposes a current item.
 */
public interface Selector<T> {
    boolean accepts(T item);
    T current();
}
