/*
 * Turns a ReportSource into a PositionReport for the access100 callback. BuildConfig passes its
 * argument to toPosition, which pulls a ReportOptions and a StringHolder out of the source, adds
 * four named entries to one PayloadBuilder and wraps the built payload's text. The entry names
 * come from decryptInto, which runs a round-based transform over two chars at a time, keyed by the
 * static key chars. Its round function and cursor step are resolved by reflection, with names from
 * decodeChars, and cached in ReflectionCache.methods. The static counters are shared by all calls,
 * and their parity picks branches.
 */
package app.tango.protection;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrorel.protection.functional.access100;

import java.lang.reflect.Method;
import java.util.Map;

public final class DrawableMapper implements access100 {
   /**
    * Byte table read by decodeChars; initKeys assigns it during class initialization, so it is
    * non-null before any decoding runs.
    */
   private static byte[] keyBytes = null;
   private static int keyConstant = 0;
   /**
    * decodeState and decodeAltState serve decryptInto, and reportState and reportAltState serve
    * toPosition and BuildConfig; each update is reduced modulo 128. They are plain statics with no
    * synchronization, so concurrent calls interleave their updates.
    */
   private static int decodeState;
   private static int decodeAltState;
   private static int reportState;
   private static int reportAltState;
   /**
    * Mixed into every round of decryptInto: key2 and key3 feed the right-half update, and key0 and
    * key1 feed the left-half update.
    */
   private static char key0;
   private static char key1;
   private static char key2;
   private static char key3;

   static {
      // initKeys runs first, then the assignments below set the counters and key chars before any
      // method can use them.
      initKeys();
      decodeState = 0;
      decodeAltState = 1;
      reportState = 0;
      reportAltState = 1;
      key0 = '\u3f96';
      key1 = '\u6703';
      key2 = '\u55f1';
      key3 = '\u1c1f';
   }

   // Decrypts the input two chars at a time; the round function is looked up by reflection.
   private static void decryptInto(String input, int length, Object[] output) {
      // Precondition: the input length must be even, because each step reads chars[start + 1]; an
      // odd length fails with ArrayIndexOutOfBoundsException, and a null input fails at
      // chars.length. Any failure reaches the outer catch and is rethrown unchecked.
      try {
         Object source;
         if (input != null) {
            decodeAltState = (decodeState + 15) % 128;
            source = input.toCharArray();
         } else {
            source = input;
         }
         char[] chars = (char[])source;
         CharCursor cursor = new CharCursor();
         // result has the input's full length, but only its first length chars are returned at the
         // end.
         char[] result = new char[chars.length];
         cursor.index = 0;
         char[] pair = new char[2];
         outer: while (true) {
            int start = cursor.index;
            if (start >= chars.length) {
               break;
            }
            int next = decodeAltState + 83;
            decodeState = next % 128;
            int parity = next % 2;
            // sum restarts at 58224 for each pair and drops by 40503 per round in plain int
            // arithmetic, e.g. 17721 after one round and -22782 after two.
            int sum = 58224;
            int round;
            if (parity != 0) {
               pair[0] = chars[start];
               pair[1] = chars[start + 1];
               round = 1;
            } else {
               pair[0] = chars[start];
               pair[1] = chars[start + 1];
               round = 0;
            }
            Throwable failure;
            while (true) {
               if (round < 16) {
                  decodeAltState = (decodeState + 111) % 128;
                  char right = pair[1];
                  char left = pair[0];
                  // Java precedence makes this (left + sum) ^ ((left << 4) + k), where k is the
                  // low 16 bits of key2 XOR the long constant, kept by the char cast.
                  int leftMix = left + sum ^ (left << 4) + (char)(int)(key2 ^ 0xcb0ebd70b7e5deaL);
                  int leftShift = left >>> 5;
                  char leftKey = key3;
                  Map cache;
                  char updatedRight;
                  try {
                     Object[] roundArgs = new Object[4];
                     roundArgs[3] = (int)leftKey;
                     roundArgs[2] = leftShift;
                     roundArgs[1] = leftMix;
                     roundArgs[0] = (int)right;
                     cache = ReflectionCache.methods;
                     // The round method is resolved once and stored under this id, so later rounds
                     // and later calls take it from the cache.
                     Object method = cache.get(169902668);
                     if (method == null) {
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        // The owner class comes from ReflectionCache.loadClass, with arguments
                        // derived from platform calls, and the method name comes from decodeChars.
                        // The method must be public and static, take four ints and return a
                        // Character.
                        Class owner = (Class)ReflectionCache.loadClass((char)((elapsedCpuTime < 0L ? -1
                              : elapsedCpuTime == 0L ? 0 : 1) - 1),
                              731 - (byte)KeyEvent.getModifierMetaStateMask(), 44 - Color.blue(0));
                        byte base = (byte)0;
                        byte offset = (byte)base;
                        Object[] nameHolder = new Object[1];
                        decodeChars(base, offset, (byte)offset, nameHolder);
                        String name = (String)nameHolder[0];
                        Class[] parameterTypes = new Class[4];
                        Class<Integer> intType = int.class;
                        parameterTypes[0] = intType;
                        parameterTypes[1] = intType;
                        parameterTypes[2] = intType;
                        parameterTypes[3] = intType;
                        method = owner.getMethod(name, parameterTypes);
                        cache.put(169902668, method);
                     }
                     // The right half is replaced first and then drives the left-half update
                     // below, so the two halves must be updated in this order.
                     updatedRight = (Character)((Method)method).invoke(null, roundArgs);
                  } catch (Throwable e) {
                     failure = e;
                     break;
                  }
                  pair[1] = updatedRight;
                  char previousLeft = pair[0];
                  // Same mixing as for the right half, but built from the new right char with key0
                  // and key1.
                  int rightMix = updatedRight + sum ^ (updatedRight << 4) + (char)(int)(key0 ^ 0xcb0ebd70b7e5deaL);
                  int rightShift = updatedRight >>> 5;
                  char rightKey = DrawableMapper.key1;
                  char updatedLeft;
                  try {
                     Object[] roundArgs = new Object[4];
                     roundArgs[3] = (int)rightKey;
                     roundArgs[2] = rightShift;
                     roundArgs[1] = rightMix;
                     roundArgs[0] = (int)previousLeft;
                     // Reuses the cache map fetched in the right-half step; the fallback here
                     // resolves the same id.
                     Object method = cache.get(169902668);
                     if (method == null) {
                        Class owner = (Class)ReflectionCache.loadClass((char)Color.blue(0),
                              731 - TextUtils.lastIndexOf("", '0', 0, 0), View.getDefaultSize(0, 0) + 44);
                        byte base = (byte)0;
                        byte offset = (byte)base;
                        Object[] nameHolder = new Object[1];
                        decodeChars(base, offset, (byte)offset, nameHolder);
                        String name = (String)nameHolder[0];
                        Class[] parameterTypes = new Class[4];
                        Class<Integer> intType = int.class;
                        parameterTypes[0] = intType;
                        parameterTypes[1] = intType;
                        parameterTypes[2] = intType;
                        parameterTypes[3] = intType;
                        method = owner.getMethod(name, parameterTypes);
                        cache.put(169902668, method);
                     }
                     updatedLeft = (Character)((Method)method).invoke(null, roundArgs);
                  } catch (Throwable e) {
                     failure = e;
                     break;
                  }
                  pair[0] = updatedLeft;
                  sum -= 40503;
                  round++;
                  continue;
               }
               // Once all rounds finish, the pair is stored at the cursor position before the
               // cursor step runs.
               int position = cursor.index;
               result[position] = pair[0];
               result[position + 1] = pair[1];
               try {
                  // The step method receives the cursor twice. Nothing in this method increments
                  // cursor.index, so the outer loop moves forward only if that call changes it.
                  Object[] advanceArgs = {cursor, cursor};
                  Map cache = ReflectionCache.methods;
                  Object method = cache.get(-513506051);
                  if (method == null) {
                     long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                     method = ((Class)ReflectionCache.loadClass((char)((elapsedCpuTime < 0L ? -1
                           : elapsedCpuTime == 0L ? 0 : 1) - 1), TextUtils.getTrimmedLength("") + 234,
                           Color.rgb(0, 0, 0) + 16777260)).getMethod("", Object.class, Object.class);
                     cache.put(-513506051, method);
                  }
                  ((Method)method).invoke(null, advanceArgs);
                  continue outer;
               } catch (Throwable e) {
                  failure = e;
               }
               break;
            }
            // Reflection wraps exceptions thrown by the invoked method in
            // InvocationTargetException; unwrapping rethrows the original cause, or the failure
            // itself when it has no cause.
            Throwable cause = failure.getCause();
            if (cause != null) {
               throw cause;
            }
            throw failure;
         }
         // Chars beyond length are dropped; this String constructor throws if length is negative
         // or larger than the input.
         output[0] = new String(result, 0, length);
      } catch (Throwable thrown) {
         // sneakyThrow lets checked throwables leave without a throws clause.
         throw sneakyThrow(thrown);
      }
   }

   public static PositionReport toPosition(ReportSource drawableState) {
      // ReportSource.dispatch runs twice on the same source with different key pairs, giving its
      // ReportOptions and then its StringHolder.
      ReportOptions options = (ReportOptions)ReportSource.dispatch(new Object[]{drawableState},
            -1858723906, 1858723906, System.identityHashCode(drawableState));
      StringHolder holder = (StringHolder)ReportSource.dispatch(new Object[]{drawableState},
            2131685789, -2131685788, System.identityHashCode(drawableState));
      // One fresh builder receives every entry below; each call targets this same builder, so the
      // references returned by those calls are not used afterwards.
      PayloadBuilder builder = (PayloadBuilder)PayloadBuilder.dispatch(new Object[0], 1152804874, -1152804865,
            (int)System.currentTimeMillis());
      int valueKeyLength = 10 - (android.os.Process.myTid() >> 22);
      Object[] valueKey = new Object[1];
      decryptInto("", valueKeyLength, valueKey);
      // The value entry pairs the first decrypted name with the holder's value, read through the
      // StringHolder key pair that selects the value accessor.
      PayloadBuilder withValue = (PayloadBuilder)PayloadBuilder.dispatch(new Object[]{builder,
            ((String)valueKey[0]).intern(),
            (String)StringHolder.dispatch(new Object[]{holder}, -169089444, 169089447,
            System.identityHashCode(holder))}, 1273198482, -1273198481, System.identityHashCode(builder));
      int labelKeyLength = (ViewConfiguration.getPressedStateDuration() >> 16) + 9;
      Object[] labelKey = new Object[1];
      decryptInto("", labelKeyLength, labelKey);
      PayloadBuilder withLabel = (PayloadBuilder)PayloadBuilder.dispatch(new Object[]{builder,
            ((String)labelKey[0]).intern(),
            (String)StringHolder.dispatch(new Object[]{holder}, 1638285102, -1638285101,
            System.identityHashCode(holder))}, 1273198482, -1273198481, System.identityHashCode(builder));
      // Drawable.resolveOpacity returns its argument when both arguments are equal, so this length
      // is 0 + 13 = 13.
      int numberKeyLength = Drawable.resolveOpacity(0, 0) + 13;
      Object[] numberKey = new Object[1];
      decryptInto("", numberKeyLength, numberKey);
      // The int read from ReportOptions is unboxed and boxed again, then added with a different
      // builder key pair than the two string entries.
      PayloadBuilder withNumber = (PayloadBuilder)PayloadBuilder.dispatch(new Object[]{builder,
            ((String)numberKey[0]).intern(),
            Integer.valueOf(((Integer)ReportOptions.dispatch(new Object[]{options},
            1377288476, -1377288476, System.identityHashCode(options))).intValue())}, 1402885135, -1402885131,
            System.identityHashCode(builder));
      int flagKeyLength = 10 - TextUtils.lastIndexOf("", '0');
      Object[] flagKey = new Object[1];
      decryptInto("", flagKeyLength, flagKey);
      String flagName = ((String)flagKey[0]).intern();
      // booleanValue on the next line throws NullPointerException if the options return null,
      // before the flag is added.
      Boolean flag = (Boolean)ReportOptions.dispatch(new Object[]{options}, 338266809,
            -338266808, System.identityHashCode(options));
      flag.booleanValue();
      PayloadBuilder withFlag = (PayloadBuilder)PayloadBuilder.dispatch(new Object[]{builder, flagName, flag}, 671414013,
            -671414005, System.identityHashCode(builder));
      // The payload is built only after all four entries are in place, and PositionReport receives
      // its toString text.
      PositionReport position = new PositionReport(((Payload)PayloadBuilder.dispatch(new Object[]{builder},
            1500856694, -1500856688, System.identityHashCode(builder))).toString());
      int next = reportState + 101;
      reportAltState = next % 128;
      if (next % 2 == 0) {
         throw null;
      }
      return position;
   }

   @Override
   public final Object BuildConfig(Object state) {
      // Advances the shared report counter before delegating; any argument that is not a
      // ReportSource fails the cast.
      int next = reportAltState + 3;
      reportState = next % 128;
      int parity = next % 2;
      ReportSource drawableState = (ReportSource)state;
      if (parity != 0) {
         toPosition(drawableState);
         throw null;
      }
      return toPosition(drawableState);
   }

   /**
    * Builds a String of size = 1 - 4 * length bytes, so length must be 0 or negative. With length
    * 0 only the start value 101 - 3 * cursor is written and the key is never read. Each further
    * byte equals the previous one minus key[index], with index starting at keyOffset * 2 + 4.
    */
   private static void decodeChars(int cursor, byte keyOffset, short length, Object[] objects) {
      byte[] key = keyBytes;
      int size = 1 - length * 4;
      int index = keyOffset * 2 + 4;
      int value = 101 - cursor * 3;
      byte[] chars = new byte[size];
      int position;
      if (key == null) {
         value = size + -index;
         index++;
         position = 0;
      } else {
         position = 0;
      }
      while (true) {
         chars[position] = (byte)value;
         if (++position == size) {
            // The String(byte[], int) constructor with high byte 0 maps each byte to a char whose
            // upper eight bits are zero.
            objects[0] = new String(chars, 0);
            return;
         }
         value += -key[index];
         index++;
      }
   }

   public static void initKeys() {
      // Called from the static initializer; each call replaces the table and the constant.
      keyBytes = new byte[]{};
      keyConstant = 34;
   }

   /**
    * Relies on erasure: the unchecked cast to T lets any Throwable escape undeclared, and the
    * RuntimeException return type lets callers write throw sneakyThrow(...).
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
