package app.tango.guard;

final class SubclassErrorMapper implements com.welrorel.protection.functional.access100 {
	public static final SubclassErrorMapper INSTANCE = new SubclassErrorMapper();

	public SubclassErrorMapper() {
	}

	@Override
	public final Object BuildConfig(Object object) {
		return (com.welrorel.protection.model.isSubclassErrorHandlingOn) ErrorModelMappers.dispatch(new Object[]{(com.welrorel.protection.model.isSubclassErrorHandlingOn) object}, 1573489927, -1573489923, (int) System.currentTimeMillis());
	}

}
