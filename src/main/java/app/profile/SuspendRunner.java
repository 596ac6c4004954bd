package app.profile;

import app.mapper.DomainMapper;
import app.repository.AuthenticatedUserTransaction;
import app.repository.UserInteractor;
import app.repository.UserRepository;
import app.repository.UserSessionLambda;

import coroutines.Dispatchers2;

import domain.BookingApi;

import kotlin.coroutines.Continuation;

import model.UserPayload;

public final class SuspendRunner {
	public final int kind;
	public final BookingApi source;

	public SuspendRunner(BookingApi source, int kind) {
		this.kind = kind;
		// Every branch stores the same source, so kind only affects executeWith().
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
	 * Ignores kind: every instance runs the same session lambda on the IO dispatcher.
	 */
	public final Object execute(Continuation continuation) {
		UserRepository userRepository = (UserRepository) this.source;
		return DomainMapper.runOn(continuation, Dispatchers2.io, new UserSessionLambda(userRepository, null));
	}

	/**
	 * Only kind 2 runs UserInteractor; every other kind runs AuthenticatedUserTransaction with the
	 * payload.
	 */
	public final Object executeWith(UserPayload payload, Continuation continuation) {
		switch (this.kind) {
			case 2: {
				// source must be a UserRepository at runtime, or this cast throws
				// ClassCastException.
				UserRepository userRepository = (UserRepository) this.source;
				return DomainMapper.runOn(continuation, Dispatchers2.io, new UserInteractor(userRepository, payload, null));
			}
			default: {
				UserRepository userRepository = (UserRepository) this.source;
				return DomainMapper.runOn(continuation, Dispatchers2.io, new AuthenticatedUserTransaction(userRepository, payload, null));
			}
		}
	}
}
