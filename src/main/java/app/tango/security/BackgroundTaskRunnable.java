/*
 * Adapts BackgroundTask.execute to Runnable through one shared stateless instance, for use
 * wherever a Runnable is accepted.
 */
package app.tango.security;

final class BackgroundTaskRunnable implements Runnable {
    public static final BackgroundTaskRunnable INSTANCE = new BackgroundTaskRunnable();

    @Override
    public final void run() {
        BackgroundTask.execute();
    }

    public BackgroundTaskRunnable() {}
}
