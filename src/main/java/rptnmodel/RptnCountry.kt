package rptnmodel

import android.os.Parcelable

/**
 * An entry of the e-gate country list: a known country or the "other" entry. Parcelable, as the
 * answers carry it in a Bundle.
 */
interface RptnCountry : Parcelable
