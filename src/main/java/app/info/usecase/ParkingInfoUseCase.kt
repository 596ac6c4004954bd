package app.info.usecase

import app.info.InfoRepository

/**
 * Only holds the repository. This class declares no members of its own.
 */
class ParkingInfoUseCase(private val infoRepository: InfoRepository)
