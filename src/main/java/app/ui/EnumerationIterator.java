package app.ui;

import java.util.Enumeration;
import java.util.Iterator;

/**
 * Walks an {@link Enumeration} as an {@link Iterator}; removing is not supported.
 */
public class EnumerationIterator implements Iterator<String> {

    private final Enumeration<?> enumeration;

    public EnumerationIterator(Enumeration<?> enumeration) {
        this.enumeration = enumeration;
    }

    @Override
    public boolean hasNext() {
        return enumeration.hasMoreElements();
    }

    @Override
    public String next() {
        return (String) enumeration.nextElement();
    }
}
