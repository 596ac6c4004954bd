/*
 * Adapts MapperFunctions.combine to the two-argument BuildConfig interface: getToken casts its
 * arguments to Integer and lambdahandleToken5 and returns combine's result.
 */
package app.tango.internal;

import com.welrorel.protection.functional.BuildConfig;
import com.welrorel.protection.model.lambdahandleToken5;

final class PairMapper
implements BuildConfig {
    public static final PairMapper INSTANCE = new PairMapper();

    public PairMapper() {
    }

    @Override
    public final Object getToken(Object object, Object object2) {
        return MapperFunctions.combine((Integer)object, (lambdahandleToken5)object2);
    }
}
