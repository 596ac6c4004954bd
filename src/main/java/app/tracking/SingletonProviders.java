/*
 * Holds two shared SwitchProvider instances: kind 0 builds BookingLineItemMapper, kind 1
 * ParkingBundleFactory.
 */
package app.tracking;

public abstract class SingletonProviders {
	public static final SwitchProvider FIRST_PROVIDER = new SwitchProvider(0);

	public static final SwitchProvider SECOND_PROVIDER = new SwitchProvider(1);
}
