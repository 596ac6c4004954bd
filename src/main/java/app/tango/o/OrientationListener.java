/*
 * Registers itself with a SensorManager for one sensor type. On each sensor event it passes the
 * event timestamp and a float array to its SensorReadings holder. For rotation vector events the
 * array holds the three orientation angles computed from a rotation matrix; for other sensors it
 * is a copy of the raw values. Each listener and accessor method packs its arguments into an
 * Object array and calls dispatch with fixed keys, and dispatch derives a selector that picks one
 * case, sometimes delegating to a private static helper. The static state and token fields are
 * shared by all instances and rewritten on every dispatched call, and several branches depend on
 * their parity.
 */
package app.tango.o;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import androidx.fragment.app.D0_2;

/**
 * Listens to one sensor and hands every reading (timestamp and values) to a SensorReadings instance.
 * Rotation vector readings are converted to orientation angles first.
 */
public final class OrientationListener implements SensorEventListener {

    /**
     * Shared across all instances; each operation reads one of state and token and writes the
     * other, reduced with % 128.
     */
    private static int state = 1;
    private static int token;
    private final int mode;
    /**
     * Created in the constructor from the given sensor type; it receives every reading and
     * supplies the sensor type used at registration.
     */
    private final SensorReadings holder;

    public OrientationListener(int sensorType) {
        mode = 1;
        holder = new SensorReadings(sensorType);
    }

    /**
     * Expects args[0] to be the listener and returns its holder, after advancing token and then
     * state from it.
     */
    private static Object holderOf(Object[] args) {
        OrientationListener self = (OrientationListener) args[0];
        int current = state;
        int next = (((current | 0x4b) << 1) - (current ^ 0x4b)) % 128;
        token = next;
        SensorReadings readings = self.holder;
        int xor = next & ~0x1d | ~next & 0x1d;
        int carry = (next & 0x1d) << 1;
        int sum = (xor & carry) + (xor | carry);
        state = sum % 128;
        if (sum % 2 == 0) {
            int trap = 42 / 0;
        }
        return readings;
    }

    /**
     * Obtains the float array for an event by routing it through dispatch; the sensor-event case
     * makes this same call inline.
     */
    private static float[] readValues(SensorEvent event) {
        return (float[]) dispatch(new Object[]{event}, -510674261, 510674264, (int) System.currentTimeMillis());
    }

    /**
     * Takes the listener from args[0] and the manager from args[1], and unregisters the listener
     * from every sensor it is registered for on that manager.
     */
    private static Object unregisterImpl(Object[] args) {
        OrientationListener self = (OrientationListener) args[0];
        SensorManager manager = (SensorManager) args[1];
        int current = state;
        int both = current & 0x2d;
        int either = -(-(current ^ 0x2d | both));
        int sum = (both & either) + (either | both);
        token = sum % 128;
        if (sum % 2 != 0) {
            manager.unregisterListener(self);
            throw null;
        }
        manager.unregisterListener(self);
        return null;
    }

    // Runs the operation selected by the three keys.
    public static Object dispatch(Object[] args, int key1, int key2, int arg) {
        int notKey2 = ~key2;
        // The selector is a weighted sum of bitwise terms over key1, key2 and arg; its value picks
        // the case below, and any unmatched value falls to default.
        int selector = (~(key1 | ~arg) | notKey2) * 168
                + ((~(key2 | key1) | ~(key1 | arg)) * -168
                + ((~(~key1 | notKey2) | ~(notKey2 | arg)) * 336 + (key2 * -167 + key1 * -167)));
        Object result = null;
        switch (selector) {
            // Expects args to hold the listener, manager and handler; it registers for the
            // holder's sensor type so callbacks run on the handler's thread, then makes a second
            // call on the holder.
            case 1: {
                OrientationListener self = (OrientationListener) args[0];
                SensorManager manager = (SensorManager) args[1];
                Handler handler = (Handler) args[2];
                int current = state;
                int next = ((current ^ 0x7b | current & 0x7b) << 1) - ~-(~current & 0x7b | current & ~0x7b) - 1;
                token = next % 128;
                // Both branches make the same calls; only the sampling argument differs: 0
                // (SENSOR_DELAY_FASTEST) when next is odd, 1 (SENSOR_DELAY_GAME) when it is even.
                if (next % 2 != 0) {
                    SensorReadings readings = self.holder;
                    // The Integer returned by SensorReadings.dispatch for the holder is the sensor
                    // type handed to getDefaultSensor.
                    manager.registerListener(self,
                            manager.getDefaultSensor(((Integer) SensorReadings.dispatch(new Object[]{readings},
                            -1624428504, 1624428505, System.identityHashCode(readings))).intValue()), 0, handler);
                    SensorReadings target = self.holder;
                    SensorReadings.dispatch(new Object[]{target}, 1229104556, -1229104550,
                            System.identityHashCode(target));
                } else {
                    SensorReadings readings = self.holder;
                    manager.registerListener(self,
                            manager.getDefaultSensor(((Integer) SensorReadings.dispatch(new Object[]{readings},
                            -1624428504, 1624428505, System.identityHashCode(readings))).intValue()), 1, handler);
                    SensorReadings target = self.holder;
                    SensorReadings.dispatch(new Object[]{target}, 1229104556, -1229104550,
                            System.identityHashCode(target));
                }
                int after = state;
                token = ((after ^ 0x47) + ((after & 0x47) << 1)) % 128;
                break;
            }
            case 2:
                result = holderOf(args);
                break;
            case 3:
                result = extractValues(args);
                break;
            case 4:
                result = unregisterImpl(args);
                break;
            // Expects args to hold the listener and event; the event's timestamp and derived
            // values go to SensorReadings.dispatch together with the holder.
            case 5: {
                OrientationListener self = (OrientationListener) args[0];
                SensorEvent event = (SensorEvent) args[1];
                int current = token;
                state = D0_2.G((current ^ 0x1f | current & 0x1f) << 1,
                        ~-(~current & 0x1f | current & ~0x1f), 1, 128);
                SensorReadings readings = self.holder;
                long timestamp = event.timestamp;
                // Same keys as readValues, so the values come from the rotation-vector conversion
                // or the raw copy.
                float[] values = (float[]) dispatch(new Object[]{event}, -510674261, 510674264,
                        (int) System.currentTimeMillis());
                SensorReadings.dispatch(new Object[]{readings, Long.valueOf(timestamp), values},
                        -140273058, 140273058, System.identityHashCode(readings));
                int after = state;
                int both = after & 0x35;
                token = (((after | 0x35) & ~both) + (both << 1)) % 128;
                break;
            }
            // Unpacks a sensor and an integer from args but stores neither; only token changes,
            // and nothing reaches the holder.
            default: {
                OrientationListener self = (OrientationListener) args[0];
                Sensor sensor = (Sensor) args[1];
                ((Number) args[2]).intValue();
                int current = state;
                int both = current & 0x69;
                int xor = (current | 0x69) & ~both;
                int carry = both << 1;
                token = ((xor & carry) + (xor | carry)) % 128;
                break;
            }
        }
        return result;
    }

    /**
     * Packs this listener, the manager and the handler, keyed by this instance's identity hash.
     */
    public final void register(SensorManager mgr, Handler handler) {
        dispatch(new Object[]{
                this,
                mgr,
                handler
        }, (1949658350), (-1949658349), System.identityHashCode(this));
    }

    /**
     * Packs this listener and the manager; the call is meant to end in unregisterImpl.
     */
    public final void unregister(SensorManager mgr) {
        dispatch(new Object[]{
                this,
                mgr
        }, (-1821164999), (1821165003), System.identityHashCode(this));
    }

    /**
     * Passes the sensor and the accuracy, and the accuracy doubles as dispatch's arg.
     */
    @Override
    public final void onAccuracyChanged(Sensor illa, int deseruit) {
        dispatch(new Object[]{
                this,
                illa,
                (int) ((deseruit))
        }, (-1324608264), (1324608264), (int) ((deseruit)));
    }

    /**
     * Passes this listener and the event, keyed by this instance's identity hash.
     */
    @Override
    public final void onSensorChanged(SensorEvent particle) {
        dispatch(new Object[]{
                this,
                particle
        }, (1320960739), (-1320960734), System.identityHashCode(this));
    }

    /**
     * The value returned by dispatch is cast to SensorReadings, so the selected case has to return
     * the holder.
     */
    public final SensorReadings getHolder() {
        return (SensorReadings) dispatch(new Object[]{
                this
        }, (-317617822), (317617824), System.identityHashCode(this));
    }

    private static Object extractValues(Object[] nota) {
        final SensorEvent periculum = (SensorEvent) nota[0];
        int current = state;
        token = ((current ^ 0x4f) + ((current & 0x4f) << 1)) % 128;
        // Rotation vector values become a 9-element rotation matrix, then azimuth, pitch and roll
        // in radians, written into the three-element array by SensorManager.getOrientation.
        if (periculum.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            int tokenNow = token;
            int next = (tokenNow & ~0x23 | ~tokenNow & 0x23) - ~-(-((tokenNow & 0x23) << 1)) - 1;
            state = next % 128;
            float[] orientation;
            // Both branches compute the same orientation; only the parity of next, stored in
            // state, differs.
            if (next % 2 == 0) {
                float[] rotation = new float[9];
                SensorManager.getRotationMatrixFromVector(rotation, periculum.values);
                orientation = new float[3];
                SensorManager.getOrientation(rotation, orientation);
            } else {
                float[] rotation = new float[9];
                SensorManager.getRotationMatrixFromVector(rotation, periculum.values);
                orientation = new float[3];
                SensorManager.getOrientation(rotation, orientation);
            }
            int tokenAfter = token;
            int both = tokenAfter & 0x2f;
            int xor = (tokenAfter | 0x2f) & ~both;
            int carry = -(-(both << 1));
            state = (((xor | carry) << 1) - (xor ^ carry)) % 128;
            return orientation;
        }
        // Copy, since the event's values array is reused between calls.
        final float[] eliusconjurato = (float[]) periculum.values.clone();
        int after = state;
        int doubled = (after ^ 0xd | after & 0xd) << 1;
        int negated = -(~after & 0xd | after & ~0xd);
        int sum = (doubled & negated) + (negated | doubled);
        token = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        return eliusconjurato;
    }
}
