/*
 * Holds one route parameter as final key, value and ArgumentType fields; the value may be null or
 * a boxed value.
 */
package app.navigation;

public final class QueryParam {
    public final String key;
    public final Object value;
    public final ArgumentType type;

    public QueryParam(String key, Object value, ArgumentType type) {
        this.key = key;
        this.value = value;
        this.type = type;
    }
}
