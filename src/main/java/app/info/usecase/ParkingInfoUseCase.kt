/*
 * Holds an InfoRepository, passed in at construction and kept private.
 */
package app.info.usecase

import app.domain.InfoRepository

class ParkingInfoUseCase(private val infoRepository: InfoRepository)
