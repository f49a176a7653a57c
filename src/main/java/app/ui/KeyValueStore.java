/*
 * Generic contract to insert, look up, remove, list and clear key-value pairs.
 */
package app.ui;

import java.util.Collection;

/**
 * Store of key-value pairs.
 */

@Deprecated
public interface KeyValueStore<K, V> {
    boolean insert(K key, V value);

    Collection<K> keys();

    V lookup(K k);

    V remove(K k);

    void clear();
}
