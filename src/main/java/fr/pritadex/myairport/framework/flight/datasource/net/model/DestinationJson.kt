package fr.pritadex.myairport.framework.flight.datasource.net.model

import json.JsonKey
import androidx.annotation.Keep

/**
 * Every field is optional. The country arrives under the key "Pays".
 */
@Keep
data class DestinationJson(@JsonKey("Code") var iataCode: String? = null,
                           @JsonKey("Name") var name: String? = null,
                           @JsonKey("Pays") var country: String? = null)
