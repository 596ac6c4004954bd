package app.tango.guard;

import androidx.fragment.app.D0_2;

public final class ByteSource implements BytesProvider {
	private static int seed = 1;
	private static int state;

	public ByteSource(byte[] bytes) {
		this(bytes, 0, bytes.length);
	}

	// Indirect entry point; only the argument array is used.
	public static Object dispatch(Object[] args, int _id, int _reqCode, int hashCode) {
		ByteSource source = (ByteSource) args[0];
		int i = seed;
		state = ((i & 39) + (i | 39)) % 128;
		byte[] result = source.data;
		state = D0_2.G((i | 44) << 1, i ^ 44, 1, 128);
		return result;
	}

	public final byte[] getBytes() {
		return (byte[]) dispatch(new Object[]{this}, 32663166, -32663166, System.identityHashCode(this));
	}

	private byte[] data;

	private ByteSource(byte[] bytes, int offset, int count) {
		data = new byte[count];
		System.arraycopy(bytes, 0, data, 0, count);
	}

}
