package com.welrorel.protection.functional;

/**
 * This class implements a default mapper which maps an iterable to its
 * iterator.
 */
final class DefaultMapper
        implements Mapper {

    public static final DefaultMapper INSTANCE = new DefaultMapper();

    @Override
    public final Object map(Object element) {
        // A non-Iterable element fails with ClassCastException, and a null element fails with
        // NullPointerException.
        return ((Iterable<?>) element).iterator();
    }

    public DefaultMapper() {}
}
