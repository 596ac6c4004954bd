package app.profile;

import app.cache.PrefixedBookCache;
import app.cache.SecureCacheEntry;
import app.coroutines.UserRepositoryImpl;
import app.notification2.FirebaseNotificationHandler;
import app.notification2.NotificationFactory;

import di.Dependency;
import di.LocationSourceFactory;
import di.Provider;

import domain.AppServices;
import domain.BookingApi;
import domain.BookmarksRepository;
import domain.CardRepository;
import domain.HomeRepository;
import domain.IdentityRepository;
import domain.LoyaltyRepository;
import domain.NotificationRepository;

import lazy.LazyValue;

import messaging.MessageRouter;

import user.api.UserRemoteDataSource;

public final class ModuleProvider implements Provider {
	public final int kind;
	public final inject.Provider dep1;
	public final inject.Provider dep2;
	public final inject.Provider dep3;
	public final inject.Provider dep4;
	public final inject.Provider dep5;
	public final inject.Provider dep6;
	public final inject.Provider dep7;
	public final inject.Provider dep8;

	/**
	 * The dependencies are positional. Each kind in get() casts dep1 to dep8 to fixed types, so
	 * passing them in a different order fails only when get() runs, with a ClassCastException.
	 */
	public ModuleProvider(Dependency dep1, Dependency dep2, Dependency dep3, Dependency dep4, Dependency dep5, Dependency dep6, Dependency dep7, Dependency dep8, int i) {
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
				// All eight dependencies are resolved eagerly, in order from dep1 to dep8.
				return new SolveRaEvent((BookingApi) this.dep1.get(), (IdentityRepository) this.dep2.get(), (HomeRepository) this.dep3.get(), (CardRepository) this.dep4.get(), (BookmarksRepository) this.dep5.get(), (AppServices) this.dep6.get(), (LoyaltyRepository) this.dep7.get(), (NotificationRepository) this.dep8.get());
			case 1:
				// Here dep2 and dep3 must supply PrefixedBookCache, dep8 must supply
				// UserRemoteDataSource, and every other dep must supply SecureCacheEntry.
				SecureCacheEntry cacheEntry = (SecureCacheEntry) this.dep1.get();
				PrefixedBookCache prefixedBookCache = (PrefixedBookCache) this.dep2.get();
				PrefixedBookCache prefixedBookCache2 = (PrefixedBookCache) this.dep3.get();
				SecureCacheEntry cacheEntry2 = (SecureCacheEntry) this.dep4.get();
				SecureCacheEntry cacheEntry3 = (SecureCacheEntry) this.dep5.get();
				SecureCacheEntry cacheEntry4 = (SecureCacheEntry) this.dep6.get();
				SecureCacheEntry cacheEntry5 = (SecureCacheEntry) this.dep7.get();
				return new UserRepositoryImpl(cacheEntry, prefixedBookCache, prefixedBookCache2, cacheEntry2, cacheEntry3, cacheEntry4, cacheEntry5, (UserRemoteDataSource) this.dep8.get());
			// Any kind other than 0 or 1 builds the notification handler.
			default:
				MessageRouter messageRouter = (MessageRouter) this.dep1.get();
				NotificationFactory notificationFactory = (NotificationFactory) this.dep2.get();
				// Only dep1 and dep2 are resolved now. dep3 to dep8 are wrapped lazily, so
				// creating them waits until the handler first uses each one.
				LazyValue lazyDep3 = LocationSourceFactory.lazy(this.dep3);
				LazyValue lazyDep4 = LocationSourceFactory.lazy(this.dep4);
				LazyValue lazyDep5 = LocationSourceFactory.lazy(this.dep5);
				LazyValue lazyDep6 = LocationSourceFactory.lazy(this.dep6);
				LazyValue lazyDep7 = LocationSourceFactory.lazy(this.dep7);
				LazyValue lazyDep8 = LocationSourceFactory.lazy(this.dep8);
				return new FirebaseNotificationHandler(messageRouter, notificationFactory, lazyDep3, lazyDep4, lazyDep5, lazyDep6, lazyDep7, lazyDep8);
		}
	}
}
