/*
 * Iterator over nothing: hasNext is always false, and next always throws NoSuchElementException.
 */
package com.renrira.ssms.common.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class EmptyIterator<T> implements Iterator<T> {
    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public T next() {
        throw new NoSuchElementException();
    }
}
