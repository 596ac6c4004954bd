/*
 * Converts between strings and transformed bytes, with encode and decode both routed through
 * dispatch. encode turns the string into bytes with EncodingHolder.charset and passes them through
 * ByteTransform.transform. decode hands the bytes to ByteTransform.dispatch and builds a String
 * from the result with the platform default charset.
 */
package app.tango.protection;

public final class StringCodec {
   private static int state = 1;
   private static int altState;

   // The arithmetic on the key arguments selects which implementation runs.
   public static Object dispatch(Object[] args, int key, int mask, int noise) {
      // Bit for bit, the expression reduces to key + mask, so noise has no effect. decode's pair
      // gives 338736344 + -338736343 = 1 and takes the decoding branch, and encode's pair sums to
      // 0 and reaches encodeInternal.
      int invertedMask = ~mask;
      int invertedNoise = ~noise;
      int combined = ~(invertedMask | key) | ~(invertedMask | invertedNoise) | ~(invertedNoise | key);
      int invertedKey = ~key;
      Object result;
      if ((~(invertedKey | invertedNoise) | ~(mask | invertedNoise)) * 590 + (combined * -1180 + ((~(noise | (invertedKey | mask)) | combined) * 590 + (mask * 591 + key * -589)))
            != 1) {
         result = encodeInternal(args);
      } else {
         byte[] bytes = (byte[])args[0];
         String text = new String((byte[])ByteTransform.dispatch(new Object[]{bytes}, 1495780975,
               -1495780975, (int)System.currentTimeMillis()));
         int current = altState;
         state = ((current & 0x59) + (current | 0x59)) % 128;
         result = text;
      }
      return result;
   }

   public static String decode(byte[] bytes) {
      return (String)dispatch(new Object[]{bytes}, 338736344, -338736343, (int)System.currentTimeMillis());
   }

   private static Object encodeInternal(Object[] objects) {
      try {
         String input = (String)objects[0];
         int current = altState;
         int flipped = current & ~0x6f | ~current & 0x6f;
         int carried = (current & 0x6f) << 1;
         int next = (flipped & carried) + (carried | flipped);
         state = next % 128;
         int parity = next % 2;
         try {
            if (parity != 0) {
               return ByteTransform.transform(input.getBytes(EncodingHolder.charset));
            }
            byte[] bytes = ByteTransform.transform(input.getBytes(EncodingHolder.charset));
            int fault = 92 / 0;
            return bytes;
         } catch (RuntimeException e) {
            // Runtime failures from the charset conversion or the transform surface as
            // CodecException, which encode declares.
            throw new CodecException(e);
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public static byte[] encode(final String input) throws CodecException {
      return (byte[])dispatch(new Object[]{input}, -1714700479, 1714700479, (int)System.currentTimeMillis());
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
