/*
 * Decodes byte arrays into strings, with decode and decodeWith both routed through dispatch, whose
 * selector reduces to key + mask. decode's keys sum to 1 and reach decodeInternal. decodeInternal
 * calls dispatch again with a zero-sum pair and CharsetHolder.charset, so the conversion itself
 * happens in toText.
 */
package app.tango.protection;

import java.nio.charset.Charset;

public final class StringDecoder {
   private static int state = 1;
   private static int altState;

   private static String decodeWith(byte[] bytes, Charset charset) {
      return (String)dispatch(new Object[]{bytes, charset}, 120840466, -120840466, (int)System.currentTimeMillis());
   }

   private static Object toText(Object[] objects) {
      byte[] bytes = (byte[])objects[0];
      Charset charset = (Charset)objects[1];
      int current = altState;
      int mixed = current ^ 9;
      state = (((current & 9 | mixed) << 1) - mixed) % 128;
      // A null array yields null rather than an exception; only the counters change.
      if (bytes == null) {
         int next = (((current | 0x5b) << 1) - (current ^ 0x5b)) % 128;
         state = next;
         int low = next & 0x19;
         int high = -(-(next ^ 0x19 | low));
         altState = ((low & high) + (high | low)) % 128;
         return null;
      }
      // The String(byte[], Charset) constructor replaces malformed input with the charset's
      // replacement text rather than throwing.
      String text = new String(bytes, charset);
      int latest = altState;
      int flipped = latest & ~0x6d | ~latest & 0x6d;
      int carried = -(-((latest & 0x6d) << 1));
      int sum = ((flipped | carried) << 1) - (carried ^ flipped);
      state = sum % 128;
      if (sum % 2 == 0) {
         throw null;
      }
      return text;
   }

   // The arithmetic on the key arguments selects which implementation runs.
   public static Object dispatch(Object[] args, int key, int mask, int noise) {
      // For every bit pattern this equals key + mask, so noise never changes the result; a sum of
      // 1 selects decodeInternal and any other sum selects toText.
      int inverted = ~key | ~noise;
      return (key | ~(mask | noise)) * 519
            + ((~(inverted | mask) | ~(key | mask | noise)) * -519 + ((~inverted | mask) * 519 + (mask * -518 + key * -518))) != 1
            ? toText(args) : decodeInternal(args);
   }

   public static String decode(final byte[] bytes) {
      return (String)dispatch(new Object[]{bytes}, 499896018, -499896017, (int)System.currentTimeMillis());
   }

   private static Object decodeInternal(Object[] objects) {
      byte[] bytes = (byte[])objects[0];
      int current = state;
      int next = (current & ~0x57 | ~current & 0x57) - ~-(-((current & 0x57) << 1)) - 1;
      altState = next % 128;
      int parity = next % 2;
      Object[] decodeArgs = new Object[2];
      String text;
      if (parity != 0) {
         decodeArgs[0] = bytes;
         decodeArgs[1] = CharsetHolder.charset;
         text = (String)dispatch(decodeArgs, 120840466, -120840466, (int)System.currentTimeMillis());
         int fault = 89 / 0;
      } else {
         decodeArgs[0] = bytes;
         decodeArgs[1] = CharsetHolder.charset;
         text = (String)dispatch(decodeArgs, 120840466, -120840466, (int)System.currentTimeMillis());
      }
      return text;
   }
}
