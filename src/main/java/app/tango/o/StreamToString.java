/*
 * Reads an InputStream to its end and returns its whole contents decoded as text with
 * Encodings.DEFAULT_CHARSET. readString packs the stream into an array for readBody, whose three
 * int arguments do not select anything.
 */
package app.tango.o;

import androidx.fragment.app.D0_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public final class StreamToString {
    private static int flowState = 1;
    private static int flowCounter;

    public static String readString(final InputStream inputStream) throws IOException {
        return (String) readBody(new Object[]{inputStream}, 457051267, -457051267, (int) System.currentTimeMillis());
    }

    public static Object readBody(Object[] args, int i, int i1, int i2) {
        try {
            InputStream inputStream = (InputStream) args[0];
            // Characters are decoded up to 4096 at a time and appended to an in-memory
            // StringWriter until read returns -1.
            Writer writer = new StringWriter();
            Reader reader = new InputStreamReader(inputStream, Encodings.DEFAULT_CHARSET);
            char[] buffer = new char[4096];
            int state = flowState;
            int i3 = (state & 0x5c) + (state | 0x5c);
            flowCounter = (~i3 + (i3 << 1)) % 128;
            while (true) {
                int read = reader.read(buffer);
                if (read == -1) {
                    break;
                }
                int counter = flowCounter;
                int i4 = -2 - (0xffffffff ^ (counter & 0x50) + (counter | 0x50));
                flowState = i4 % 128;
                if (i4 % 2 == 0) {
                    writer.write(buffer, 1, read);
                    continue;
                }
                // Only the count returned by this read is copied, since the rest of buffer may
                // hold stale chars from an earlier pass.
                writer.write(buffer, 0, read);
            }
            String text = writer.toString();
            int counter = flowCounter;
            flowState = D0_2.G(counter ^ 0x63, ~-(-((counter & 0x63) << 1)), 1, 128);
            return text;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The generic cast lets a checked Throwable pass without wrapping; it never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
