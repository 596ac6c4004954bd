/*
 * Keeps an AppRepository reference but exposes no operations on it.
 */
package app.update

import app.domain.AppRepository

class AppRepositoryHolder(private val appRepository: AppRepository) {
}
