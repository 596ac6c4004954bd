package app.profile;

import app.mapper.DomainMapper;
import app.repository.AuthenticatedSolicitationsFetch;
import app.repository.UpdateAuthenticatedLambda;
import app.repository.UserFlowLambda;
import app.repository.UserRepository;

import coroutines.Dispatchers2;

import domain.BookingApi;

import kotlin.coroutines.Continuation;

public final class RemoteCallRunner {
	public final BookingApi source;
	public final int kind;

	public RemoteCallRunner(BookingApi source, int kind) {
		this.kind = kind;
		// Every branch stores the same source, so kind only matters later in execute().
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
	 * Work is dispatched onto the IO dispatcher, and the result of runOn is returned unchanged to
	 * the coroutine caller.
	 */
	public final Object execute(Continuation continuation) {
		switch (this.kind) {
			case 1: {
				UserRepository userRepository = (UserRepository) this.source;
				return DomainMapper.runOn(continuation, Dispatchers2.io, new UserFlowLambda(userRepository, null));
			}
			case 2: {
				UserRepository userRepository = (UserRepository) this.source;
				return DomainMapper.runOn(continuation, Dispatchers2.io, new AuthenticatedSolicitationsFetch(userRepository, null));
			}
			// Kind 3, kind 4 and any unlisted kind all run UpdateAuthenticatedLambda.
			default: {
				// source must be a UserRepository at runtime, or this cast throws
				// ClassCastException.
				UserRepository userRepository = (UserRepository) this.source;
				return DomainMapper.runOn(continuation, Dispatchers2.io, new UpdateAuthenticatedLambda(userRepository, null));
			}
		}
	}
}
