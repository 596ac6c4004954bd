/*
 * Date-time query that converts any accessor with OffsetDateTime.from, which throws
 * DateTimeException when an offset, date or time cannot be obtained.
 */
package app.util2;

import java.time.OffsetDateTime;
import java.time.temporal.TemporalAccessor;
import java.time.temporal.TemporalQuery;

public final class OffsetDateTimeQuery implements TemporalQuery {
    @Override
    public final Object queryFrom(TemporalAccessor temporalAccessor) {
        return OffsetDateTime.from(temporalAccessor);
    }
}
