/*
 * Implements Receiver so that each String it accepts is wrapped in a one-element array and
 * forwarded to ErrorMessageHandler.dispatch.
 */
package app.tango.o;

import com.welrorel.protection.functional.Receiver;

final class ErrorReceiver
implements Receiver {
    public static final ErrorReceiver INSTANCE = new ErrorReceiver();

    public ErrorReceiver() {
    }

    @Override
    public final void accept(Object object) {
        String message = (String) object;
        // The truncated current time goes in as the last dispatch argument.
        ErrorMessageHandler.dispatch(new Object[]{message}, -1476202159, 1476202159, (int) System.currentTimeMillis());
    }
}
