package fr.pritadex.myairport.app_pritalio.interactor

import fr.pritadex.myairport.app_pritalio.model.RptnCountryModel
import java.text.Collator

/**
 * Sorts countries by their shown (localized) name, ignoring case and accents.
 */
class RptnCountryComparator : Comparator<RptnCountryModel> {

    private val collator = Collator.getInstance().apply { strength = Collator.PRIMARY }

    override fun compare(first: RptnCountryModel, second: RptnCountryModel): Int =
        collator.compare(first.name, second.name)
}
