/*
 * Creates a new object on each get(): kind 0 a BookingLineItemMapper, kind 1 a
 * ParkingBundleFactory, and any other kind an EventMapper.
 */
package app.tracking;

import di.Provider;

import trackers.EventMapper;

public final class SwitchProvider implements Provider {
	public final int kind;

	public SwitchProvider(int kind) {
		this.kind = kind;
	}

	@Override
	public final Object get() {
		switch (this.kind) {
			case 0:
				return new BookingLineItemMapper();
			case 1:
				return new ParkingBundleFactory();
			default:
				return new EventMapper();
		}
	}
}
