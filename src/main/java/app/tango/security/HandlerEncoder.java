/*
 * Encodes an ErrorHandler as a token map: the handler's ErrorHandler string becomes bytes in
 * Charsets.DEFAULT, ByteEncoding encodes them, and the result is wrapped in a map while a counter
 * is updated.
 */
package app.tango.security;

final class HandlerEncoder {
    private static int tokenA = 0;
    private static int tokenB = 1;

    public static com.welrorel.protection.model.createDefaultErrorHandlerMap<com.welrorel.protection.model.ErrorHandler> encode(final com.welrorel.protection.model.ErrorHandler handler) {
        return (com.welrorel.protection.model.createDefaultErrorHandlerMap) call(new Object[]{handler}, 1456715803, -1456715803, (int) System.currentTimeMillis());
    }

    /**
     * Only args[0] is read; the three int arguments are ignored.
     */
    public static Object call(Object[] args, int first, int second, int hash) {
        com.welrorel.protection.model.Receiver login = (com.welrorel.protection.model.ErrorHandler) args[0];
        com.welrorel.protection.model.createDefaultErrorHandlerMap map = new com.welrorel.protection.model.createDefaultErrorHandlerMap<>(ByteEncoding.encode(login.ErrorHandler.getBytes(Charsets.DEFAULT)));

        int current = tokenA;
        int i = (current & 73);
        // -(-x) equals x, so i3 is tokenA | 73.
        int i3 = -(-(current | 73));
        // AND plus OR of the same two values equals their sum, so tokenB becomes (tokenA + 73) %
        // 128; e.g. tokenA 0 gives parts 0 and 73, so tokenB is 73.
        getTokenUpdate(i, i3);

        return map;
    }

    // Adds the two parts back together: (a ^ b) + ((a & b) << 1) == a + b.
    private static void getTokenUpdate(int i, int i3) {
        tokenB = ((i ^ i3) + ((i3 & i) << 1)) % 128;
    }

    public HandlerEncoder() {}
}
