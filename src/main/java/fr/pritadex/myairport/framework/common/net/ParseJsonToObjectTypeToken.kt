package fr.pritadex.myairport.framework.common.net

import com.google.gson.reflect.TypeToken
import fr.pritadex.myairport.framework.common.model.BusinessExceptionJson

/** The type a business error body is read as. */
class ParseJsonToObjectTypeToken : TypeToken<BusinessExceptionJson?>()
