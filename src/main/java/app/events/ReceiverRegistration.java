/*
 * Keeps one broadcast receiver registered while any UpdateListener is present or keepAlive is
 * true. addListener and removeListener change the listener set under this object's lock and then
 * call updateReceiver. updateReceiver registers a FlightResultsAdapter for the filter when the
 * receiver is first needed and unregisters it once neither reason holds. notifyListeners hands
 * each update to every current listener.
 */
package app.events;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import compat.ReceiverCompat;
import listeners.UpdateListener;
import logging.PlayLogger;
import receivers.FlightResultsAdapter;

import java.util.HashSet;
import java.util.Iterator;

public abstract class ReceiverRegistration {
    public final Context context;
    public final IntentFilter filter;
    public final PlayLogger logger;
    public final HashSet listeners = new HashSet();
    public FlightResultsAdapter receiver = null;
    /**
     * Read without the lock in updateReceiver. Changing it registers or unregisters nothing until
     * updateReceiver next runs.
     */
    public volatile boolean keepAlive = false;

    public ReceiverRegistration(PlayLogger logger, IntentFilter intentFilter, Context context) {
        this.logger = logger;
        this.filter = intentFilter;
        Context applicationContext = context.getApplicationContext();
        // Falls back to the given context when it reports no application context.
        this.context = applicationContext == null ? context : applicationContext;
    }

    public final synchronized void addListener(UpdateListener listener) {
        this.logger.log("registerListener");
        if (listener == null) {
            throw new NullPointerException("Registered Play Core listener should not be null.");
        }
        this.listeners.add(listener);
        updateReceiver();
    }

    public final synchronized void removeListener(UpdateListener listener) {
        this.logger.log("unregisterListener");
        if (listener == null) {
            throw new NullPointerException("Unregistered Play Core listener should not be null.");
        }
        this.listeners.remove(listener);
        updateReceiver();
    }

    public final synchronized void notifyListeners(Object obj) {
        // Iterating over a copy means that a listener which adds or removes listeners from inside
        // onUpdate does not disturb this loop.
        Iterator iterator = new HashSet(this.listeners).iterator();
        while (iterator.hasNext()) {
            ((UpdateListener) iterator.next()).onUpdate(obj);
        }
    }

    // The receiver stays registered while there are listeners or keepAlive is set.
    public final void updateReceiver() {
        if (this.keepAlive || !this.listeners.isEmpty()) {
            if (this.receiver == null) {
                FlightResultsAdapter flightResultsAdapter = new FlightResultsAdapter(5, this);
                this.receiver = flightResultsAdapter;
                // From API 33, registration goes through ReceiverCompat; older versions register
                // directly on the context.
                if (Build.VERSION.SDK_INT >= 33) {
                    ReceiverCompat.registerReceiver(this.context, flightResultsAdapter, this.filter);
                } else {
                    this.context.registerReceiver(flightResultsAdapter, this.filter);
                }
            }
        }
        // Execution gets past this check only when there is no listener and keepAlive is false.
        // Clearing receiver after unregistering lets a later need register a new one.
        if (this.keepAlive || !this.listeners.isEmpty()) {
            return;
        }
        FlightResultsAdapter flightResultsAdapter2 = this.receiver;
        if (flightResultsAdapter2 != null) {
            this.context.unregisterReceiver(flightResultsAdapter2);
            this.receiver = null;
        }
    }
}
