package app.tango.guard;

final class InternalFailureMapper implements com.welrorel.protection.functional.access100 {
	public static final InternalFailureMapper INSTANCE = new InternalFailureMapper();

	public InternalFailureMapper() {
	}

	@Override
	public final Object BuildConfig(Object object) {
		return ErrorModelMappers.mapInternalFailure((com.welrorel.protection.model.internalFailureToken) object);
	}

}
