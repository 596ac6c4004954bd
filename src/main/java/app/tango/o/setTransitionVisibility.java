/*
 * A shared singleton adapter whose BuildConfig casts its argument to Iterable and hands it to
 * setFocusedByDefault.getToken.
 */
package app.tango.o;

final class setTransitionVisibility implements com.welrorel.protection.functional.access100 {

    public static final setTransitionVisibility Protection = new setTransitionVisibility();

    public setTransitionVisibility() {
    }

    @Override
    public final Object BuildConfig(Object value) {
        return setFocusedByDefault.getToken((Iterable) value);
    }
}
