package app.indoor.poi

import app.auth.Success
import app.repository.SyroNorRepository

/**
 * Renvoie un résultat à false si l'un des paramètres est null.
 */
class SyroNorService(private val syroNorRepository: SyroNorRepository) {

    /**
     * If any argument is null, this returns Success(false, null) and never calls the repository.
     */
    suspend fun searchIndoorPois(
        airportCode: String?,
        keyword: String?,
        levelSelected: String?,
        typeCode: String?
    ) = if (airportCode != null && keyword != null && levelSelected != null && typeCode != null) {
        syroNorRepository.searchIndoorPois(keyword, typeCode)
    } else {
        Success(false, null)
    }
}
