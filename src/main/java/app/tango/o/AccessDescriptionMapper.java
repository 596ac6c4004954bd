/*
 * Converts an access000 passed to access100's BuildConfig into an AccessDescription. The INSTANCE
 * holds no state, so it can be shared.
 */
package app.tango.o;

import com.welrorel.protection.functional.access100;
import com.welrorel.protection.model.access000;

final class AccessDescriptionMapper
implements access100 {
    public static final AccessDescriptionMapper INSTANCE = new AccessDescriptionMapper();

    public AccessDescriptionMapper() {
    }

    @Override
    public final Object BuildConfig(Object object) {
        // Any other argument type fails here with ClassCastException.
        access000 value = (access000) object;
        return AccessDescription.from(value);
    }
}
