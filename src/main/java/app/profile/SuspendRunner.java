/*
 * Wraps a UserRepository for suspending and flow-based calls. Suspending calls run on the IO
 * dispatcher through withContext. execute() ignores kind. Both executeWith overloads test only
 * whether kind equals 2. The source must implement UserRepository as well as BookingApi, or each
 * cast fails.
 */
package app.profile;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import app.repository.AuthenticatedUserTransaction;
import app.repository.UserInteractor;
import app.repository.UserRepository;
import app.repository.UserFlowLambda;

import app.domain.BookingApi;
import app.auth.FetchPolicy;
import app.auth.Result2;
import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

import fr.pritadex.myairport.core.domain.model.profile.User;

public final class SuspendRunner {
	public final int kind;
	public final BookingApi source;

	/**
	 * All branches assign the same source; kind matters only in the executeWith methods.
	 */
	public SuspendRunner(BookingApi source, int kind) {
		this.kind = kind;
		switch (kind) {
			case 1:
				this.source = source;
				break;
			case 2:
				this.source = source;
				break;
			case 3:
				this.source = source;
				break;
			default:
				this.source = source;
				break;
		}
	}

	/**
	 * Runs UserFlowLambda whatever the kind.
	 */
	public final Object execute(Continuation continuation) {
		UserRepository userRepository = (UserRepository) this.source;
		return BuildersKt.withContext(Dispatchers.getIO(), new UserFlowLambda(userRepository), continuation);
	}

	/**
	 * Kind 2 hands the user to UserInteractor, and any other kind to AuthenticatedUserTransaction,
	 * both on the IO dispatcher.
	 */
	public final Object executeWith(User payload, Continuation continuation) {
		switch (this.kind) {
			case 2: {
				UserRepository userRepository = (UserRepository) this.source;
				return BuildersKt.withContext(Dispatchers.getIO(), new UserInteractor(userRepository, payload), continuation);
			}
			default: {
				UserRepository userRepository = (UserRepository) this.source;
				return BuildersKt.withContext(Dispatchers.getIO(), new AuthenticatedUserTransaction(userRepository, payload), continuation);
			}
		}
	}

	/**
	 * What the fetch policy asks, the cached value first, then the backend's: kind 2 reads the opt-ins
	 * (the solicitations screen's LoadUserLambda), any other kind the user's details (the profile
	 * screen's CacheThenNetworkCollector).
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public final Flow<Result2<?>> executeWith(FetchPolicy fetchPolicy) {
		// This overload does not use withContext, so the repository call runs on the caller's
		// thread; the raw casts widen the repository's flow to the declared type.
		UserRepository userRepository = (UserRepository) this.source;
		if (this.kind == 2) {
			return (Flow) userRepository.getSolicitations(fetchPolicy);
		}
		return (Flow) userRepository.getUserInfo(fetchPolicy);
	}
}
