/*
 * Builds one of three objects on each get() call, chosen by the kind fixed at construction, from
 * up to eight injected providers read in positional order. Kind 0 resolves all eight at once for a
 * ClearSessionUseCase, and kind 1 resolves all eight for a UserRepositoryImpl. Any other kind
 * resolves only the first two and hands the remaining six to FirebaseNotificationHandler as Lazy
 * wrappers. Every call constructs a new instance; nothing is cached here.
 */
package app.profile;

import app.cache.PrefixedBookCache;
import app.cache.SecureCacheEntry;
import app.coroutines.UserRepositoryImpl;
import app.notification2.FirebaseNotificationHandler;
import app.notification2.NotificationFactory;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

import app.domain.AppServices;
import app.domain.BookingApi;
import app.domain.BookmarksRepository;
import app.domain.CardRepository;
import app.domain.HomeRepository;
import app.domain.IdentityRepository;
import app.domain.LoyaltyRepository;
import app.domain.NotificationRepository;

import notification2.NotificationMapper;

import user.api.UserRemoteDataSource;

public final class ModuleProvider implements Provider {
	/**
	 * Selects the branch in get(); 0 and 1 are distinct, and every other value, negative ones
	 * included, takes the default branch.
	 */
	public final int kind;
	/**
	 * The role of dep1 to dep8 depends on kind; each cast in get() throws ClassCastException if a
	 * provider yields an object of another type.
	 */
	public final Provider dep1;
	public final Provider dep2;
	public final Provider dep3;
	public final Provider dep4;
	public final Provider dep5;
	public final Provider dep6;
	public final Provider dep7;
	public final Provider dep8;

	public ModuleProvider(Provider dep1, Provider dep2, Provider dep3, Provider dep4, Provider dep5, Provider dep6, Provider dep7, Provider dep8, int i) {
		this.kind = i;
		this.dep1 = dep1;
		this.dep2 = dep2;
		this.dep3 = dep3;
		this.dep4 = dep4;
		this.dep5 = dep5;
		this.dep6 = dep6;
		this.dep7 = dep7;
		this.dep8 = dep8;
	}

	@Override
	public final Object get() {
		switch (this.kind) {
			case 0:
				// The providers are resolved in order dep1 to dep8, which must match the
				// constructor's parameter order.
				return new ClearSessionUseCase((BookingApi) this.dep1.get(), (IdentityRepository) this.dep2.get(), (HomeRepository) this.dep3.get(), (CardRepository) this.dep4.get(), (BookmarksRepository) this.dep5.get(), (AppServices) this.dep6.get(), (LoyaltyRepository) this.dep7.get(), (NotificationRepository) this.dep8.get());
			case 1:
				SecureCacheEntry cacheEntry = (SecureCacheEntry) this.dep1.get();
				PrefixedBookCache prefixedBookCache = (PrefixedBookCache) this.dep2.get();
				PrefixedBookCache prefixedBookCache2 = (PrefixedBookCache) this.dep3.get();
				SecureCacheEntry cacheEntry2 = (SecureCacheEntry) this.dep4.get();
				SecureCacheEntry cacheEntry3 = (SecureCacheEntry) this.dep5.get();
				SecureCacheEntry cacheEntry4 = (SecureCacheEntry) this.dep6.get();
				SecureCacheEntry cacheEntry5 = (SecureCacheEntry) this.dep7.get();
				return new UserRepositoryImpl(cacheEntry, prefixedBookCache, prefixedBookCache2, cacheEntry2, cacheEntry3, cacheEntry4, cacheEntry5, (UserRemoteDataSource) this.dep8.get());
			default:
				// Only dep1 and dep2 are resolved immediately in this branch.
				NotificationMapper messageRouter = (NotificationMapper) this.dep1.get();
				NotificationFactory notificationFactory = (NotificationFactory) this.dep2.get();
				// DoubleCheck.lazy defers the provider call until the first Lazy.get(), then
				// memoizes that result for later calls.
				Lazy lazyDep3 = DoubleCheck.lazy(this.dep3);
				Lazy lazyDep4 = DoubleCheck.lazy(this.dep4);
				Lazy lazyDep5 = DoubleCheck.lazy(this.dep5);
				Lazy lazyDep6 = DoubleCheck.lazy(this.dep6);
				Lazy lazyDep7 = DoubleCheck.lazy(this.dep7);
				Lazy lazyDep8 = DoubleCheck.lazy(this.dep8);
				return new FirebaseNotificationHandler(messageRouter, notificationFactory, lazyDep3, lazyDep4, lazyDep5, lazyDep6, lazyDep7, lazyDep8);
		}
	}
}
