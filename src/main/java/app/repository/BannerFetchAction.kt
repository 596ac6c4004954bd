/*
 * Holds one banner query's filters, any of which may be null. When invoked, it hands them
 * unchanged to fetchBanner and returns its Result, without going through the repository's
 * dataRequestExecutor.
 */
package app.repository

import app.banner.BannerDataSourceImpl
import java.time.OffsetDateTime

class BannerFetchAction(
    private val bannerRepository: BannerRepositoryImpl,
    private val enabled: Boolean?,
    private val category: String?,
    private val subcategory: String?,
    private val region: String?,
    private val startTime: OffsetDateTime?,
    private val endTime: OffsetDateTime?
) {
    suspend operator fun invoke(): Result<BannerResponse> {
        // Throws ClassCastException if bannerDataSource is any BannerDataSource other than
        // BannerDataSourceImpl.
        return (bannerRepository.bannerDataSource as BannerDataSourceImpl).fetchBanner(
            enabled = enabled,
            category = category,
            subcategory = subcategory,
            region = region,
            startTime = startTime,
            endTime = endTime
        )
    }
}
