/*
 * Builds an Android Bundle describing a parking booking under the item_id, item_name,
 * item_category and price keys.
 */
package app.tracking;

import android.os.Bundle;

import fr.pritadex.myairport.core.domain.model.booking.Parking;

public final class ParkingBundleFactory {
	public static Bundle toAnalyticsBundle(Parking parking) {
		Bundle bundle = new Bundle();
		bundle.putString("item_id", parking.getProductId());
		bundle.putString("item_name", parking.getProductName());
		bundle.putString("item_category", parking.getOfferName());
		Double bookingPrice = parking.getBookingPrice();
		// A null booking price is stored as 0.0 so the price key is always present.
		bundle.putDouble("price", bookingPrice != null ? bookingPrice.doubleValue() : 0.0);
		return bundle;
	}
}
