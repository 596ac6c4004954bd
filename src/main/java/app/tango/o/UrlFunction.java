/*
 * Adapts UrlConverter.convert to the lambdaprotection4 function interface, casting its argument to
 * URL.
 */
package app.tango.o;

import java.net.URL;

final class UrlFunction implements com.welrorel.protection.functional.lambdaprotection4 {
    public static final UrlFunction INSTANCE = new UrlFunction();

    @Override
    public final Object protection(final Object url) {
        return UrlConverter.convert((URL) url);
    }

    public UrlFunction() {
    }
}
