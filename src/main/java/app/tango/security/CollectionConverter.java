package app.tango.security;

import java.util.Collection;

final class CollectionConverter implements com.welrorel.protection.functional.access100 {
    public static final CollectionConverter instance = new CollectionConverter();

    public CollectionConverter() {
    }

    @Override // com.welrorel.protection.functional.access100
    public final Object BuildConfig(Object obj) {
        return ValueConverters.fromCollection((Collection) obj);
    }
}
