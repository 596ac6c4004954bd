package app.tango.guard;

import android.graphics.Color;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrorel.protection.model.addErrorHandler;
import com.welrorel.protection.model.createDefaultErrorHandlerMap;
import com.welrorel.protection.model.lambdaprotection4;

import java.lang.reflect.Method;
import java.util.Map;

public final class ConfigFactory {
	private static int counter = 1;
	private static int seed = 0;
	private static int stateB = 1;
	private static int stateA = 0;
	private static byte[] encodedKey;
	private static int keyLength;

	static {
		initEncodedKey();
	}
	static {
		stateA = 0;
		stateB = 1;
		seed = 0;
		counter = 1;
		cipherKey = new int[]{};
	}

	public ConfigFactory() {
	}

	public static ClientConfig build(lambdaprotection4 model) {
		ConfigBuilder builder = (ConfigBuilder) ConfigBuilder.dispatch(new Object[]{}, 1152804874, -1152804865, (int) System.currentTimeMillis());
		int[] encoded = {};
		Object[] decoded = new Object[1];
		decodeString(encoded, 7 + (ViewConfiguration.getFadingEdgeLength() >> 16), decoded);
		builder = (ConfigBuilder) ConfigBuilder.dispatch(new Object[]{builder, ((String) decoded[0]).intern(), model.ErrorHandler.ErrorHandler}, 1273198482, -1273198481, System.identityHashCode(builder));
		int[] encoded1 = {};
		Object[] decoded1 = new Object[1];
		decodeString(encoded1, 6 + TextUtils.getOffsetAfter("", 0), decoded1);
		ConfigBuilder finalBuilder = (ConfigBuilder) ConfigBuilder.dispatch(new Object[]{builder, ((String) decoded1[0]).intern(), ((createDefaultErrorHandlerMap) ModelConverters.dispatch(new Object[]{model.getToken}, 1456715803, -1456715803, (int) System.currentTimeMillis())).ErrorHandler}, 1273198482, -1273198481, System.identityHashCode(builder));
		model.protection.ErrorHandler(new ConfigUpdateObserver(finalBuilder));
		model.Protection.ErrorHandler(new ConfigChangeObserver(finalBuilder));
		model.BuildConfig.ErrorHandler(new ConfigValueObserver(finalBuilder));
		ClientConfig result = (ClientConfig) ConfigBuilder.dispatch(new Object[]{finalBuilder}, 1500856694, -1500856688, System.identityHashCode(finalBuilder));
		counter = (seed + 59) % 128;
		return result;
	}
	private static int[] cipherKey;

	// Indirect entry point; only the argument array is used.
	public static Object dispatch(Object[] prot, int _id, int _reqCode, int hashCode) {
		return runAddOption(prot);
	}

	public static void addOption(ConfigBuilder builder, ConfigOption option) {
		dispatch(new Object[]{builder, option}, -2015502762, 2015502762, (int) System.currentTimeMillis());
	}

	// Decrypts the packed int pairs and stores the first length chars as a String in out[0].
	private static void decodeString(int[] ints, int length, Object[] out) {
		try {
			BlockCipherState enc = new BlockCipherState();
			char[] block = new char[4];
			char[] output = new char[2 * ints.length];
			int[] cus = cipherKey;
			Throwable failure;
			keySetup: {
				if (cus != null) {
					int next = stateA + 17;
					stateB = next % 128;

					int[] cus2;
					int i;

					if (next % 2 == 0) {
						cus2 = new int[cus.length];
						i = 1;
					} else {
						cus2 = new int[cus.length];
						i = 0;
					}

					for (; i < cus2.length; i++) {
						int in = cus[i];
						int value;
						try {
							Object[] args = {in};
							Map cache = ClassResolver.methodCache;
							Object method = cache.get(1500317265);

							if (method == null) {
								char c = (char) (51338 - Color.green(0));
								int keyCode = (KeyEvent.getMaxKeyCode() >> 16) + 1698;
								double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
								Class type = (Class) ClassResolver.resolve(c, keyCode, (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 34);
								byte size = (byte) encodedKey.length;
								Object[] name = new Object[1];
								decodeBytes((byte) 0, size, (byte) (size - 4), name);
								method = type.getMethod((String) name[0], int.class);
								cache.put(1500317265, method);
							}

							value = (Integer) ((Method) method).invoke(null, args);
						} catch (Throwable e) {
							failure = e;
							break keySetup;
						}
						cus2[i] = value;
					}

					cus = cus2;
				}

				int[] key = new int[cus.length];
				int[] cus1 = cipherKey;

				if (cus1 != null) {
					int[] cus2 = new int[cus1.length];

					for (int i = 0; i < cus2.length; i++) {
						int in = cus1[i];
						int value;
						try {
							Object[] args = {in};
							Map cache = ClassResolver.methodCache;
							Object method = cache.get(1500317265);

							if (method == null) {
								char c = (char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 51338);
								float complex = TypedValue.complexToFloat(0);
								Class type = (Class) ClassResolver.resolve(c, 1698 - (complex > 0.0F ? 1 : complex == 0.0F ? 0 : -1), Color.blue(0) + 34);
								byte size = (byte) encodedKey.length;
								Object[] name = new Object[1];
								decodeBytes((byte) 0, size, (byte) (size - 4), name);
								method = type.getMethod((String) name[0], int.class);
								cache.put(1500317265, method);
							}

							value = (Integer) ((Method) method).invoke(null, args);
						} catch (Throwable e) {
							failure = e;
							break keySetup;
						}
						cus2[i] = value;
					}

					cus1 = cus2;
				}

				System.arraycopy(cus1, 0, key, 0, cus.length);
				enc.position = 0;
				stateA = (stateB + 123) % 128;

				blocks: while (true) {
					int readIndex = enc.position;
					if (readIndex < ints.length) {
						stateB = (stateA + 113) % 128;
						int current = ints[readIndex];
						block[0] = (char) (current >> 16);
						block[1] = (char) current;
						current = ints[readIndex + 1];
						block[2] = (char) (current >> 16);
						block[3] = (char) current;
						enc.left = (block[0] << 16) + block[1];
						enc.right = (block[2] << 16) + block[3];
						BlockCipherState.reverseKey(key);

						for (int i = 0; i < 16; i++) {
							stateA = (stateB + 29) % 128;
							int rounded = BlockCipherState.roundFunction(enc.left ^= key[i]);
							int value;
							try {
								Object[] args = new Object[4];
								args[3] = enc;
								args[2] = enc;
								args[1] = rounded;
								args[0] = enc;
								Map cache = ClassResolver.methodCache;
								Object method = cache.get(1744296457);

								if (method == null) {
									Class type = (Class) ClassResolver.resolve((char) TextUtils.indexOf("", "", 0, 0), 2060 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), 45 + Color.argb(0, 0, 0, 0));
									byte zero = 0;
									Object[] name = new Object[1];
									decodeBytes(zero, zero, zero, name);
									method = type.getMethod((String) name[0], Object.class, int.class, Object.class, Object.class);
									cache.put(1744296457, method);
								}

								value = (Integer) ((Method) method).invoke(null, args);
							} catch (Throwable e) {
								failure = e;
								break blocks;
							}
							enc.left = enc.right;
							enc.right = value;
						}

						int left = enc.left;
						int current2 = enc.right;
						enc.right = left ^ key[16];
						enc.left = current2 ^ key[17];
						block[0] = (char) (enc.left >>> 16);
						block[1] = (char) enc.left;
						block[2] = (char) (enc.right >>> 16);
						block[3] = (char) enc.right;
						BlockCipherState.reverseKey(key);
						int offset = enc.position;
						output[offset * 2] = block[0];
						output[offset * 2 + 1] = block[1];
						output[offset * 2 + 2] = block[2];
						output[offset * 2 + 3] = block[3];

						try {
							Object[] args = {enc, enc};
							Map cache = ClassResolver.methodCache;
							Object method = cache.get(-1214222210);

							if (method == null) {
								long packed = ExpandableListView.getPackedPositionForChild(0, 0);
								Class type = (Class) ClassResolver.resolve((char) (34320 - (packed < 0L ? -1 : packed == 0L ? 0 : 1)), 1655 - Color.argb(0, 0, 0, 0), 43 - View.getDefaultSize(0, 0));
								byte zero = 0;
								Object[] name = new Object[1];
								decodeBytes(zero, (byte) (zero | 7), zero, name);
								method = type.getMethod((String) name[0], Object.class, Object.class);
								cache.put(-1214222210, method);
							}

							((Method) method).invoke(null, args);
							continue;
						} catch (Throwable e) {
							failure = e;
							break;
						}
					}

					out[0] = new String(output, 0, length);
					return;
				}
			}

			Throwable t = failure.getCause();

			if (t != null) {
				throw t;
			}

			throw failure;
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	public static void addHandler(ConfigBuilder builder, addErrorHandler handler) {
		int x = seed + 69;
		counter = x % 128;
		int y = x % 2;
		ConfigFactory.appendHandler(builder, handler);
		if (y == 0) {
			throw null;
		}
	}

	private static void appendOption(ConfigBuilder builder, ConfigOption option) {
		ConfigBuilder updated;
		int step = (counter + 35) % 128;
		seed = step;
		if (step % 2 != 0) {
			int[] encoded = {};
			Object[] decoded = new Object[1];
			decodeString(encoded, 46 - TextUtils.indexOf("", ""), decoded);
			updated = (ConfigBuilder) ConfigBuilder.dispatch(new Object[]{builder, ((String) decoded[0]).intern(), OptionConverter.convert(option).value}, 1273198482, -1273198481, System.identityHashCode(builder));
		} else {
			int[] encoded = {};
			Object[] decoded = new Object[1];
			decodeString(encoded, 6 - TextUtils.indexOf("", ""), decoded);
			updated = (ConfigBuilder) ConfigBuilder.dispatch(new Object[]{builder, ((String) decoded[0]).intern(), OptionConverter.convert(option).value}, 1273198482, -1273198481, System.identityHashCode(builder));
		}
		counter = (seed + 65) % 128;
	}

	public static void addFlag(ConfigBuilder builder, ConfigFlag flag) {
		seed = (counter + 27) % 128;
		ConfigFactory.appendFlag(builder, flag);
		seed = (counter + 29) % 128;
	}

	private static void appendHandler(ConfigBuilder builder, addErrorHandler handler) {
		ConfigBuilder updated;
		int step = (counter + 3) % 128;
		seed = step;
		int parity = step % 2;
		int[] encoded = {};
		Object[] decoded;
		if (parity != 0) {
			decoded = new Object[1];
			decodeString(encoded, 21 << View.MeasureSpec.makeMeasureSpec(0, 0), decoded);
			updated = (ConfigBuilder) ConfigBuilder.dispatch(new Object[]{builder, ((String) decoded[0]).intern(), handler.ErrorHandler}, 1273198482, -1273198481, System.identityHashCode(builder));
		} else {
			decoded = new Object[1];
			decodeString(encoded, 9 - View.MeasureSpec.makeMeasureSpec(0, 0), decoded);
			updated = (ConfigBuilder) ConfigBuilder.dispatch(new Object[]{builder, ((String) decoded[0]).intern(), handler.ErrorHandler}, 1273198482, -1273198481, System.identityHashCode(builder));
		}
	}

	private static void appendFlag(ConfigBuilder builder, ConfigFlag flag) {
		seed = (counter + 69) % 128;
		int[] encoded = {1668743776, 388901067};
		Object[] decoded = new Object[1];
		decodeString(encoded, 3 + (ViewConfiguration.getWindowTouchSlop() >> 8), decoded);
		ConfigBuilder updated = (ConfigBuilder) ConfigBuilder.dispatch(new Object[]{builder, ((String) decoded[0]).intern(), FlagConverter.convert(flag).value}, 1273198482, -1273198481, System.identityHashCode(builder));
		seed = (counter + 31) % 128;
	}

	private static Object runAddOption(Object[] objs) {
		ConfigBuilder builder = (ConfigBuilder) objs[0];
		ConfigOption option = (ConfigOption) objs[1];
		int step = (counter + 125) % 128;
		seed = step;
		int parity = step % 2;
		ConfigFactory.appendOption(builder, option);
		if (parity != 0) {
			throw null;
		}
		return null;
	}

	// Rebuilds a string from the encoded byte table into out[0].
	private static void decodeBytes(int offset, byte size, int length, Object[] out) {
		int last = length * 3;
		int start = size + 107;
		int keyIndex = 3 - offset * 4;
		byte[] key = encodedKey;
		byte[] data = new byte[last + 1];
		int readIndex;
		int writeIndex;
		
		if (key == null) {
			readIndex = 0;
			writeIndex = start + -last;
		} else {
			readIndex = 0;
			writeIndex = start;
		}
		
		while (true) {
			data[readIndex] = (byte) writeIndex;
			int offset2 = keyIndex + 1;
			
			if (readIndex == last) {
				break;
			}
			
			writeIndex = writeIndex + -key[offset2];
			readIndex++;
			keyIndex = offset2;
		}
		
		out[0] = new String(data, 0);
	}

	public static void initEncodedKey() {
		encodedKey = new byte[]{};
		keyLength = 175;
	}

	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable arg) throws T {
		throw (T) arg;
	}
}
