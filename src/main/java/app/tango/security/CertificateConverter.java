/*
 * Adapts one Certificate to the shared conversion interface by turning it into the Iterable built
 * by CertificateSupport.
 */
package app.tango.security;

import java.security.cert.Certificate;

final class CertificateConverter implements com.welrorel.protection.functional.access100 {
    public static final CertificateConverter instance = new CertificateConverter();

    public CertificateConverter() {
    }

    @Override // com.welrorel.protection.functional.access100
    public final Object BuildConfig(Object obj) {
        // The certificate goes in a one-element argument array because getCertificateIterable
        // reads only args[0] and ignores the three ints.
        return (Iterable) CertificateSupport.getCertificateIterable(new Object[]{(Certificate) obj}, 952690538, -952690538, (int) System.currentTimeMillis());
    }
}
