/*
 * Reads typed values out of an Android Bundle, one static method per fixed key. Parcelable values
 * go through the class-checked getParcelable, getParcelableArrayList and getParcelableArray
 * overloads, and the other values go through the class-checked getSerializable. Each method
 * returns null when its key is absent, and these overloads also give null when the stored value is
 * not of the requested class. The class-taking overloads exist only from API 33 onward.
 */
package app.booking.ui;

import android.os.Bundle;
import android.os.Parcelable;

import ui.widget.PickerVersion;
import ui.widget.TimeValue;

import app.parking.ParkingFilter;
import app.roadmap.callbacks.RoadmapOptionsMode;
import app.list.holder.ShoppingOrderOption;
import app.list.holder.ShoppingOrderOptionsMode;

import fr.pritadex.myairport.app_main.booking.main.model.BookingTerminalModel;
import fr.pritadex.myairport.app_main.sybetor.model.CountryPhoneModel;
import fr.pritadex.myairport.app_main.poi.model.SyroNorModel;
import fr.pritadex.myairport.app_main.poi.model.ShoppingTerminalModel;
import fr.pritadex.myairport.app_main.roadmap.model.RoadmapModel;
import fr.pritadex.myairport.app_main.sanitary.model.SolveRaCategoryModel;
import fr.pritadex.myairport.core.domain.model.booking.ParkingRatingSortMode;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Declared abstract with only static methods, so it serves as a holder of readers rather than as
 * an object.
 */
public abstract class BundleExtras {
    /**
     * The initial, minimum and maximum times are read from three separate keys, and each is stored
     * as a TimeValue parcelable.
     */
    public static Object getInitialTime(Bundle bundle) {
        return bundle.getParcelable("initial_time", TimeValue.class);
    }

    public static Object getMinTime(Bundle bundle) {
        return bundle.getParcelable("min_time", TimeValue.class);
    }

    public static Object getMaxTime(Bundle bundle) {
        return bundle.getParcelable("max_time", TimeValue.class);
    }

    public static Object getBookingTerminal(Bundle bundle) {
        return bundle.getParcelable("booking_terminal", BookingTerminalModel.class);
    }

    public static ArrayList getTerminals(Bundle bundle) {
        // Reads the same "terminals" key that TerminalPagerAdapter writes. The raw ArrayList
        // leaves it to the caller to cast the elements to BookingTerminalModel.
        return bundle.getParcelableArrayList("terminals", BookingTerminalModel.class);
    }

    public static Object[] getSelectableTimes(Bundle bundle) {
        // The result is typed Object[], although the elements were requested as TimeValue.
        return bundle.getParcelableArray("selectable_times", TimeValue.class);
    }

    public static Object getFlight(Bundle bundle) {
        return bundle.getParcelable("flight", RoadmapModel.class);
    }

    public static Object getCountry(Bundle bundle) {
        return bundle.getParcelable("country", CountryPhoneModel.class);
    }

    public static Object getPoi(Bundle bundle) {
        return bundle.getParcelable("poi", SyroNorModel.class);
    }

    public static Object getPoiTerminal(Bundle bundle) {
        return bundle.getParcelable("poi_terminal", ShoppingTerminalModel.class);
    }

    /**
     * The list under "categories" and the single value under "category" both use
     * SolveRaCategoryModel.
     */
    public static ArrayList getCategories(Bundle bundle) {
        return bundle.getParcelableArrayList("categories", SolveRaCategoryModel.class);
    }

    public static Object getCategory(Bundle bundle) {
        return bundle.getParcelable("category", SolveRaCategoryModel.class);
    }

    public static Object getRptnAnswers(Bundle bundle) {
        // Checks only that the value is some Parcelable, so any parcelable type stored under this
        // key is returned.
        return bundle.getParcelable("rptnAnswers", Parcelable.class);
    }

    public static Serializable getShoppingOrderSelectedOption(Bundle bundle) {
        // Asking for a concrete class means that a value of another type under the same key yields
        // null rather than a ClassCastException.
        return bundle.getSerializable("shopping_order_selected_option", ShoppingOrderOption.class);
    }

    public static Serializable getRoadmapOptionsMode(Bundle bundle) {
        return bundle.getSerializable("roadmap_options_mode", RoadmapOptionsMode.class);
    }

    public static Serializable getParkingSortMode(Bundle bundle) {
        // The key and the class differ here: the value under "parking_sort_mode" must be a
        // ParkingFilter.
        return bundle.getSerializable("parking_sort_mode", ParkingFilter.class);
    }

    public static Serializable getRatingSortMode(Bundle bundle) {
        return bundle.getSerializable("rating_sort_mode", ParkingRatingSortMode.class);
    }

    public static Serializable getShoppingOrderOptionsMode(Bundle bundle) {
        return bundle.getSerializable("shopping_order_options_mode", ShoppingOrderOptionsMode.class);
    }

    public static Serializable getVersion(Bundle bundle) {
        return bundle.getSerializable("version", PickerVersion.class);
    }
}
