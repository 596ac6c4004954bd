package app.tango.guard;

import com.welrorel.protection.model.lambdaprotection4;

final class SetupMapper implements com.welrorel.protection.functional.access100 {
	public static final SetupMapper INSTANCE = new SetupMapper();

	public SetupMapper() {
	}

	@Override
	public final Object BuildConfig(Object object) {
		return ConfigFactory.build((lambdaprotection4) object);
	}

}
