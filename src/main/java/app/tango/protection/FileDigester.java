/*
 * Computes a file's digest. getDigest packs the provider and file into an array and calls
 * dispatch, which hands the array to digestFile whatever the key arguments. digestFile streams the
 * file through a DigestInputStream in 4096-byte reads, so every byte is hashed, and returns the
 * bytes of the finished MessageDigest.
 */
package app.tango.protection;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;

public final class FileDigester {
   private static int state = 1;
   private static int altState;

   private static Object digestFile(Object[] objects) {
      try {
         DigestProvider provider = (DigestProvider)objects[0];
         File file = (File)objects[1];
         FileInputStream fileStream = new FileInputStream(file);
         // The provider creates the MessageDigest, so it decides the algorithm and the output
         // length.
         MessageDigest digest = provider.createDigest();
         InputStream input = new DigestInputStream(fileStream, digest);
         byte[] buffer = new byte[4096];
         int current = altState;
         state = (((current | 7) << 1) - (current ^ 7)) % 128;
         // Reading through the stream feeds every byte into the digest.
         while (input.read(buffer) != -1) {
         }
         int latest = altState;
         int next = (latest ^ 0xc) + ((latest & 0xc) << 1) - 1;
         state = next % 128;
         if (next % 2 == 0) {
            input.close();
            digest.digest();
            throw null;
         }
         input.close();
         return digest.digest();
      } catch (Throwable thrown) {
         // An IOException from opening or reading leaves here unchecked; getDigest declares it for
         // its callers.
         throw sneakyThrow(thrown);
      }
   }

   public static Object dispatch(Object[] args, int key, int mask, int noise) {
      return digestFile(args);
   }

   public static byte[] getDigest(final DigestProvider digest, final File file) throws IOException {
      return (byte[])dispatch(new Object[]{digest, file}, -1488338059, 1488338059, (int)System.currentTimeMillis());
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
