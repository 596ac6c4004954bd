/*
 * Holds two shared ValueHolder constants, built from 5 and 6 once when the class loads.
 */
package app.util2;

import app.mapper.ValueHolder;

public abstract class SharedConstants {
    public static final ValueHolder FIRST_CODE = new ValueHolder(5);
    public static final ValueHolder SECOND_CODE = new ValueHolder(6);
}
