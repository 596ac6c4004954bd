/*
 * Stateless singleton adapting Protection.fromRecord to Function, so a ProtectionRecord can be
 * mapped wherever this interface is expected; a non-record argument throws ClassCastException.
 */
package com.welrorel.protection.android;

import com.welrorel.protection.functional.Function;
import com.welrorel.protection.model.ProtectionRecord;

final class RecordFunction implements Function {
    public static final RecordFunction INSTANCE = new RecordFunction();

    public RecordFunction() {
    }

    @Override // com.welrorel.protection.functional.Function
    public final Object apply(Object record) {
        return Protection.fromRecord((ProtectionRecord) record);
    }
}
