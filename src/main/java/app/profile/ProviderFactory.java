/*
 * Turns a single upstream provider into one of eighteen products, chosen by kind: cases 0 to 16
 * plus a default branch. Kinds 0 to 13 and the default call the dependency once per get() and pass
 * the result to a new object. Kinds 14 to 16 do not resolve the dependency; they hand it on
 * wrapped in DoubleCheck.provider. The static helpers fix the kind to 12, 15 or 16 so callers need
 * not repeat those numbers.
 */
package app.profile;

import app.cache.SecureCacheEntry;
import app.cache2.CacheHolder;
import app.cache3.CacheDaoHolder;
import app.culture.CultureCodeResolver;
import app.imageloader.ImageFileSaver;
import app.info.usecase.ServiceInfoUseCase;
import app.language.CultureProvider;
import app.mapper.PermissionRequester;
import app.network.NetworkErrorClassifier;
import app.news.viewmodel.NewsInteractor;
import app.notification2.NotificationPermissionRequester;
import app.ondemand.OnDemandModuleInstaller;
import app.ondemand.UseCaseHolder;
import app.remoteconfig.RemoteConfigFetcher;
import app.remoteconfig.GetInitializedRemoteConfigUseCase;
import app.sanitary.datasource.SolveRaApiDataSource;
import app.sanitary.datasource.SolveRaRepositoryImpl;
import app.security.protection.ProtectionInstanceProvider;
import app.security.protection.ProtectionTokenSource;
import app.support.SupportFormRepository;
import app.support.LoggedFormRemoteSource;
import app.tracking2.FirebaseEventLogger;
import app.tracking2.ScreenViewTracker;
import app.tracking2.TrackingUseCaseProvider;
import app.util2.ConnectivityChecker;
import app.repository.UserRepository;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;

import app.domain.BookingApi;

import fr.pritadex.myairport.common.MyAirportApplication;

public final class ProviderFactory implements Provider {
	/**
	 * Chooses the product in get(); any value outside 0 to 16 builds an ImageFileSaver.
	 */
	public final int kind;
	/**
	 * Its expected result type varies with kind, and a mismatch fails at the cast in get().
	 */
	public final Provider dependency;

	public ProviderFactory(Provider provider, int i) {
		this.kind = i;
		this.dependency = provider;
	}

	/**
	 * Kind 12 yields a NotificationPermissionRequester built from a PermissionRequester.
	 */
	public static ProviderFactory fromService(Provider factory) {
		return new ProviderFactory(factory, 12);
	}

	/**
	 * Kind 15 yields a ScreenViewTracker; the parameter type means the upstream is itself one of
	 * these switch providers.
	 */
	public static ProviderFactory fromProvider(ProviderFactory provider) {
		return new ProviderFactory(provider, 15);
	}

	/**
	 * Kind 16 yields a FirebaseEventLogger.
	 */
	public static ProviderFactory fromFactory(Provider dep) {
		return new ProviderFactory(dep, 16);
	}

	@Override
	public final Object get() {
		// Every call builds a new object, so callers needing one shared instance must scope this
		// provider themselves.
		switch (this.kind) {
			case 0:
				return new ValidateSessionUseCase((BookingApi) this.dependency.get());
			case 1:
				return new UserInfoUpdater((UserRepository) this.dependency.get());
			case 2:
				return new UserRepositoryHolder((UserRepository) this.dependency.get());
			case 3:
				ConnectivityChecker networkStatus = (ConnectivityChecker) this.dependency.get();
				return new NetworkErrorClassifier(networkStatus);
			case 4:
				GetInitializedRemoteConfigUseCase remoteConfig = (GetInitializedRemoteConfigUseCase) this.dependency.get();
				return new RemoteConfigFetcher(remoteConfig);
			case 5:
				SecureCacheEntry cacheEntry = (SecureCacheEntry) this.dependency.get();
				return new CacheHolder(cacheEntry);
			case 6:
				ProtectionInstanceProvider protectionInstanceProvider = (ProtectionInstanceProvider) this.dependency.get();
				return new ProtectionTokenSource(protectionInstanceProvider);
			case 7:
				CultureProvider languagePreferences = (CultureProvider) this.dependency.get();
				return new CultureCodeResolver(languagePreferences);
			case 8:
				SecureCacheEntry cacheEntry2 = (SecureCacheEntry) this.dependency.get();
				return new CacheDaoHolder(cacheEntry2);
			case 9:
				SolveRaApiDataSource solveRaApiDataSource = (SolveRaApiDataSource) this.dependency.get();
				return new SolveRaRepositoryImpl(solveRaApiDataSource);
			case 10:
				SupportFormRepository supportFormRepository = (SupportFormRepository) this.dependency.get();
				return new LoggedFormRemoteSource(supportFormRepository);
			case 11:
				ServiceInfoUseCase serviceInfoUseCase = (ServiceInfoUseCase) this.dependency.get();
				return new NewsInteractor(serviceInfoUseCase);
			case 12:
				PermissionRequester permissionRequester = (PermissionRequester) this.dependency.get();
				return new NotificationPermissionRequester(permissionRequester);
			case 13:
				OnDemandModuleInstaller onDemandModuleInstaller = (OnDemandModuleInstaller) this.dependency.get();
				return new UseCaseHolder(onDemandModuleInstaller);
			case 14:
				// DoubleCheck.provider returns a provider that calls the wrapped one at most once
				// and then returns the cached value, so the tracker gets one memoized dependency
				// fetched on first use.
				Provider lazyTrackingDependency = DoubleCheck.provider(this.dependency);
				return new TrackingUseCaseProvider(lazyTrackingDependency);
			case 15:
				Provider lazyScreenDependency = DoubleCheck.provider(this.dependency);
				return new ScreenViewTracker(lazyScreenDependency);
			case 16:
				Provider lazyLoggerDependency = DoubleCheck.provider(this.dependency);
				return new FirebaseEventLogger(lazyLoggerDependency);
			default:
				// Reached for kind 17 and for any other unlisted value.
				MyAirportApplication myAirportApplication = (MyAirportApplication) this.dependency.get();
				return new ImageFileSaver(myAirportApplication);
		}
	}
}
