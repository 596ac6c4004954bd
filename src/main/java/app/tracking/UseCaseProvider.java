/*
 * Builds one of nine trackers from two providers, chosen by the integer held in first. Kinds 0 to
 * 7 wrap both providers in LazyValue through LocationSourceFactory.lazy and call get() on neither.
 * The default branch calls get() on the second provider right away for a SignInUseCase and wraps
 * only the third. Each call constructs a new tracker.
 */
package app.tracking;

import app.profile.SignInUseCase;

import di.Dependency;
import di.LocationSourceFactory;
import di.Provider;

import lazy.LazyValue;

import trackers.EventTracker;

public final class UseCaseProvider implements Provider {
	/**
	 * Holds the kind selector, not a dependency.
	 */
	public final int first;
	public final inject.Provider second;
	public final inject.Provider third;

	/**
	 * The int parameter becomes first, and the two providers become second and third in that
	 * order.
	 */
	public UseCaseProvider(Dependency dependency, Provider provider, int i) {
		this.first = i;
		this.second = dependency;
		this.third = provider;
	}

	@Override
	public final Object get() {
		// Both providers are read into locals once, and every branch then uses those locals.
		inject.Provider thirdProvider = this.third;
		inject.Provider secondProvider = this.second;
		switch (this.first) {
			case 0: {
				// get() is called on neither provider here; both are passed on wrapped.
				LazyValue lazySecond = LocationSourceFactory.lazy(secondProvider);
				LazyValue lazyThird = LocationSourceFactory.lazy(thirdProvider);
				return new AddToCartTracker(lazySecond, lazyThird);
			}
			case 1: {
				LazyValue lazySecond = LocationSourceFactory.lazy(secondProvider);
				LazyValue lazyThird = LocationSourceFactory.lazy(thirdProvider);
				return new BeginCheckoutTracker(lazySecond, lazyThird);
			}
			case 2: {
				LazyValue lazySecond = LocationSourceFactory.lazy(secondProvider);
				LazyValue lazyThird = LocationSourceFactory.lazy(thirdProvider);
				return new ViewCartTracker(lazySecond, lazyThird);
			}
			case 3: {
				LazyValue lazySecond = LocationSourceFactory.lazy(secondProvider);
				LazyValue lazyThird = LocationSourceFactory.lazy(thirdProvider);
				return new CheckoutProgressTracker(lazySecond, lazyThird);
			}
			case 4: {
				LazyValue lazySecond = LocationSourceFactory.lazy(secondProvider);
				LazyValue lazyThird = LocationSourceFactory.lazy(thirdProvider);
				return new ViewItemTracker(lazySecond, lazyThird);
			}
			case 5: {
				LazyValue lazySecond = LocationSourceFactory.lazy(secondProvider);
				LazyValue lazyThird = LocationSourceFactory.lazy(thirdProvider);
				return new PurchaseTracking(lazySecond, lazyThird);
			}
			case 6: {
				LazyValue lazySecond = LocationSourceFactory.lazy(secondProvider);
				LazyValue lazyThird = LocationSourceFactory.lazy(thirdProvider);
				return new RemoveFromCartTracking(lazySecond, lazyThird);
			}
			case 7: {
				LazyValue lazySecond = LocationSourceFactory.lazy(secondProvider);
				LazyValue lazyThird = LocationSourceFactory.lazy(thirdProvider);
				return new ParkingListTracking(lazySecond, lazyThird);
			}
			default: {
				// Any kind other than 0 to 7 lands here and resolves the second provider
				// immediately, so a failure in it surfaces when the tracker is built.
				SignInUseCase signInUseCase = (SignInUseCase) secondProvider.get();
				LazyValue lazyThird = LocationSourceFactory.lazy(thirdProvider);
				return new EventTracker(signInUseCase, lazyThird);
			}
		}
	}
}
