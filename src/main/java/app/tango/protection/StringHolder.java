/*
 * Mutable holder of a value string and a label string. Each public accessor goes through dispatch
 * with a key pair, and dispatch picks a private accessor from key + mask: 1 reads the label, 2
 * stores the label, 3 reads the value, and any other sum stores the value. The public setValue
 * passes a pair summing to 2, so it writes label, and setLabel passes a pair summing to 0, so it
 * writes value. The class-wide counters are shared by every instance and advance on each access.
 */
package app.tango.protection;

public final class StringHolder {
   private static int lastState = 1;
   private static int state;
   /**
    * Per-instance fields, read and written only by the private static accessors, which receive the
    * instance as args[0].
    */
   private String value;
   private String label;

   private static Object getValue(Object[] objects) {
      StringHolder holder = (StringHolder)objects[0];
      int current = lastState;
      int next = current + 5;
      state = next % 128;
      int parity = next % 2;
      // Reads the field directly, so a holder whose value was never set returns null.
      String result = holder.value;
      if (parity != 0) {
         int fault = 90 / 0;
      }
      current += 101;
      state = current % 128;
      return result;
   }

   private static Object setLabel(Object[] objects) {
      StringHolder holder = (StringHolder)objects[0];
      String label = (String)objects[1];
      int current = (lastState + 21) % 128;
      state = current;
      holder.label = label;
      int next = ((current ^ 0x13 | current & 0x13) << 1) - ~-(current & ~0x13 | ~current & 0x13) - 1;
      lastState = next % 128;
      if (next % 2 == 0) {
         throw null;
      }
      return null;
   }

   // The arithmetic on the key arguments selects which accessor runs.
   public static Object dispatch(Object[] args, int key, int mask, int noise) {
      int invertedNoise = ~noise;
      // Each bracketed term is a bitwise mix, and the weighted total equals key + mask bit for
      // bit, so noise, the identity hash, never changes the choice; e.g. getValue's pair gives
      // -169089444 + 169089447 = 3.
      int selector = (~(key | noise) | ~(mask | invertedNoise)) * 950
            + ((~(invertedNoise | key) | ~(mask | noise)) * -950 + ((~(~mask | invertedNoise) | ~(~key | noise)) * 1900 + (mask * -949 + key * -949)));
      return selector != 1 ? selector != 2 ? selector != 3 ? setValue(args) : getValue(args) : setLabel(args) : getLabel(args);
   }

   private static Object getLabel(Object[] objects) {
      StringHolder holder = (StringHolder)objects[0];
      int current = StringHolder.state;
      int next = current + 51;
      lastState = next % 128;
      int parity = next % 2;
      String label = holder.label;
      if (parity == 0) {
         throw null;
      }
      int low = current & 0x63;
      int mixed = current ^ 0x63 | low;
      int sum = (low & mixed) + (mixed | low);
      lastState = sum % 128;
      if (sum % 2 == 0) {
         throw null;
      }
      return label;
   }

   public final String getValue() {
      return (String)dispatch(new Object[]{this}, -169089444, 169089447, System.identityHashCode(this));
   }

   private static Object setValue(Object[] objects) {
      StringHolder holder = (StringHolder)objects[0];
      String value = (String)objects[1];
      int current = lastState;
      int next = -2 - ~((current & 0x1e) + (current | 0x1e));
      state = next % 128;
      if (next % 2 != 0) {
         holder.value = value;
         throw null;
      }
      holder.value = value;
      int low = current & 0x31;
      int shifted = (current ^ 0x31 | low) << 1;
      int negated = -(~low & (current | 0x31));
      int sum = ((shifted | negated) << 1) - (shifted ^ negated);
      state = sum % 128;
      if (sum % 2 != 0) {
         throw null;
      }
      return null;
   }

   public final void setValue(String value) {
      dispatch(new Object[]{this, value}, 966735569, -966735567, System.identityHashCode(this));
   }

   public final String getLabel() {
      return (String)dispatch(new Object[]{this}, 1638285102, -1638285101, System.identityHashCode(this));
   }

   public final void setLabel(String label) {
      dispatch(new Object[]{this, label}, -2070830201, 2070830201, System.identityHashCode(this));
   }
}
