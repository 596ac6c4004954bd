/*
 * Adapts ResourceFunctions.convert to the lambdaprotection4 interface by casting the argument to
 * ResourceItem; INSTANCE is a shared instance.
 */
package app.tango.internal;

import com.welrorel.protection.functional.lambdaprotection4;

final class TokenMapper
implements lambdaprotection4 {
    public static final TokenMapper INSTANCE = new TokenMapper();

    public TokenMapper() {
    }

    @Override
    public final Object protection(Object object) {
        return ResourceFunctions.convert((ResourceItem)object);
    }
}
