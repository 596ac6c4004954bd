/*
 * Runs one of three UserRepository operations as a suspending call on the IO dispatcher. The kind
 * is fixed at construction and selects the operation in execute(). The source is declared as
 * BookingApi but is always cast to UserRepository, so it must implement both.
 */
package app.profile;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import app.repository.AuthenticatedSolicitationsFetch;
import app.repository.UpdateAuthenticatedLambda;
import app.repository.UserFlowLambda;
import app.repository.UserRepository;


import app.auth.FetchPolicy;
import app.domain.BookingApi;

import kotlin.coroutines.Continuation;

public final class RemoteCallRunner {
	public final BookingApi source;
	public final int kind;

	public RemoteCallRunner(BookingApi source, int kind) {
		this.kind = kind;
		// Every branch stores the same source, so kind has no effect on construction.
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
			case 4:
				this.source = source;
				break;
			default:
				this.source = source;
				break;
		}
	}

	/**
	 * Returns whatever withContext returns, the operation's result or the coroutine suspension
	 * marker. Kind 1 runs UserFlowLambda, kind 2 fetches solicitations, and every other kind, 0, 3
	 * and 4 included, runs UpdateAuthenticatedLambda.
	 */
	public final Object execute(Continuation continuation) {
		switch (this.kind) {
			case 1: {
				UserRepository userRepository = (UserRepository) this.source;
				return BuildersKt.withContext(Dispatchers.getIO(), new UserFlowLambda(userRepository), continuation);
			}
			case 2: {
				UserRepository userRepository = (UserRepository) this.source;
				// The fetch policy is fixed here; callers cannot choose another.
				return BuildersKt.withContext(Dispatchers.getIO(), new AuthenticatedSolicitationsFetch(userRepository, FetchPolicy.CACHE_THEN_NETWORK), continuation);
			}
			default: {
				UserRepository userRepository = (UserRepository) this.source;
				return BuildersKt.withContext(Dispatchers.getIO(), new UpdateAuthenticatedLambda(userRepository), continuation);
			}
		}
	}
}
