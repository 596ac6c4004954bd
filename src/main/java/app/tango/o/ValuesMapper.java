/*
 * Maps a values object into a ModelValue through one shared access100 mapper instance; any other
 * input type fails the cast.
 */
package app.tango.o;

final class ValuesMapper implements com.welrorel.protection.functional.access100 {
    public static final ValuesMapper INSTANCE = new ValuesMapper();

    public ValuesMapper() {
    }

    @Override
    public final Object BuildConfig(Object obj) {
        return ModelValue.fromValues((com.welrorel.protection.model.values) obj);
    }
}
