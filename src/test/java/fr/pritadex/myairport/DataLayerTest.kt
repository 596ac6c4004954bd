package fr.pritadex.myairport

import androidx.test.core.app.ApplicationProvider
import app.auth.DataSource
import app.auth.ErrorSignal
import app.auth.FetchPolicy
import app.auth.Success
import backend.BackendStandIn
import di.DaggerAppComponent
import fr.pritadex.myairport.common.MyAirportApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The executor's fetch policies and access levels, through the app's repositories against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIn() {
            BackendStandIn.start()
        }
    }

    private val component
        get() = ApplicationProvider.getApplicationContext<MyAirportApplication>().appComponent as DaggerAppComponent

    @Test
    fun fetchPolicies_cacheAndFallbackWhenTheNetworkFails() = runBlocking {
        val config = component.configRepositoryProvider.get()
        val fetched = config.getGlobalConfig(FetchPolicy.NETWORK).first() as Success
        assertEquals(DataSource.NETWORK, fetched.source)
        // CACHE_THEN_NETWORK emits twice, the cached result and then the network one; toList
        // collects both once the flow completes.
        assertEquals(listOf(DataSource.CACHE, DataSource.NETWORK),
            config.getGlobalConfig(FetchPolicy.CACHE_THEN_NETWORK).toList().map { (it as Success).source })
        // From here on, every network call fails, so only answers read from the cache can succeed.
        BackendStandIn.stop()
        try {
            assertEquals(DataSource.CACHE, (config.getGlobalConfig(FetchPolicy.CACHE_FIRST).first() as Success).source)
            val fallback = config.getGlobalConfig(FetchPolicy.NETWORK_FIRST).first() as Success
            assertEquals(DataSource.CACHE, fallback.source)
            // The fallback carries the data from the first fetch, so NETWORK_FIRST fell back to
            // what that fetch cached.
            assertEquals(fetched.data, fallback.data)
            assertTrue(config.getGlobalConfig(FetchPolicy.NETWORK).first() is ErrorSignal)
        } finally {
            BackendStandIn.start()
        }
    }

    @Test
    fun accessLevels_expiredUserTokenIsRefreshedOnce() = runBlocking {
        val identity = component.identityRepositoryProvider.get()
        // Every request carries the app's instance id, which the start makes
        waitFor { runBlocking { instance.GetAppInstanceIdUseCase()() } != null }
        // A failed login yields an ErrorSignal rather than throwing.
        assertTrue(identity.login("jane.doe@example.com", "wrong") is ErrorSignal)
        assertTrue(identity.login("jane.doe@example.com", "Passw0rd!") is Success)
        val cache = identity.identityDataSource.accessTokenCacheDao
        val stored = cache.get()!!
        // Moving the request time back by lifeSpan + 1 seconds leaves the token expired by one
        // second; with a lifeSpan of 3600, requestDateTime becomes now minus 3,601,000 ms.
        cache.save(stored.copy(requestDateTime = System.currentTimeMillis() - (stored.lifeSpan + 1) * 1000))
        val getToken = component.getValidAccessTokenUseCaseProvider.get()
        val refreshed = getToken.getToken()
        assertNotEquals(stored.accessToken, refreshed.accessToken)
        // The second call gets the refreshed token back, so the refresh ran once and its token was
        // stored.
        assertEquals(refreshed.accessToken, getToken.getToken().accessToken)
    }
}
