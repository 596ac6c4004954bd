/*
 * Supplier whose get passes an empty argument array to CollectionSource.dispatch and returns that
 * Collection; nothing is cached, so each get asks CollectionSource again.
 */
package com.welrorel.protection.android;

import com.welrorel.protection.functional.Supplier;

import java.util.Collection;

final class CollectionSupplier implements Supplier {
    public static final CollectionSupplier INSTANCE = new CollectionSupplier();

    public CollectionSupplier() {
    }

    @Override
    public final Object get() {
        return (Collection) CollectionSource.dispatch(new Object[0], -1308380107, 1308380107, (int) System.currentTimeMillis());
    }
}
