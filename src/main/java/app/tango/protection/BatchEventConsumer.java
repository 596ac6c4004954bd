/*
 * Adapts the converter's per-event step to a Consumer, so a list of recorded events can go through
 * forEach and each event is added to the array builder it was created with.
 */
package app.tango.protection;

import j$.util.function.Consumer$_CC;

import java.util.function.Consumer;

final class BatchEventConsumer implements Consumer {

    private final EventBatchConverter track;
    private final ArrayBuilder disabled;

    public BatchEventConsumer(EventBatchConverter track, ArrayBuilder disabled) {
        this.track = track;
        this.disabled = disabled;
    }

    @Override
    public final void accept(Object obj) {
        EventBatchConverter.applyTo(this.track, this.disabled, (RecordedEvent) obj);
    }

    public final Consumer andThen(Consumer after) {
        return Consumer$_CC.$default$andThen(this, after);
    }

}
