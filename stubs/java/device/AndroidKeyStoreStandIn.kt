/*
 * Stand-in (not app code) for the device's key store: the java.security.Provider named "AndroidKeyStore" that
 * Android's runtime installs and the host (Robolectric on a plain JVM) lacks. It serves the KeyStore "AndroidKeyStore"
 * (load, containsAlias, getKey, getEntry, deleteEntry, aliases) and the AES KeyGenerator asked for under that
 * provider, inited with a KeyGenParameterSpec whose alias names the key; the keys are kept in memory only, for the
 * life of the process. The ciphers come from the JDK's providers. HostRunListener installs it, for the tests and for
 * the start command's host.
 */
package device

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

class AndroidKeyStoreStandIn : Provider(NAME, "1.0", "Stand-in for the device's key store (keys in memory)") {

    init {
        putService(Service(this, "KeyStore", NAME) { Store() })
        putService(Service(this, "KeyGenerator", "AES") { AesKeys() })
    }

    private class Service(provider: Provider, type: String, algorithm: String, val make: () -> Any) :
        Provider.Service(provider, type, algorithm, AndroidKeyStoreStandIn::class.java.name, null, null) {
        override fun newInstance(constructorParameter: Any?): Any = make()
    }

    /** The keys, by alias. */
    private class Entry(val key: SecretKey, val created: Date = Date())

    private class Store : KeyStoreSpi() {
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
        override fun engineLoad(param: KeyStore.LoadStoreParameter?) {}
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]?.key
        override fun engineGetEntry(alias: String, protParam: KeyStore.ProtectionParameter?): KeyStore.Entry? =
            keys[alias]?.let { KeyStore.SecretKeyEntry(it.key) }
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date? = keys[alias]?.created
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            keys[alias] = Entry(key as SecretKey)
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException("encoded keys are not kept")
        override fun engineSetCertificateEntry(alias: String, cert: Certificate?) =
            throw UnsupportedOperationException("certificates are not kept")
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String): Boolean = keys.containsKey(alias)
        override fun engineSize(): Int = keys.size
        override fun engineIsKeyEntry(alias: String): Boolean = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate?): String? = null
    }

    /**
     * AES keys under the alias of the KeyGenParameterSpec they are inited with. The spec is an android.* class, which
     * lives in Robolectric's sandbox class loader: its alias and size are read reflectively.
     */
    private class AesKeys : KeyGeneratorSpi() {
        private var alias: String? = null
        private var size = 256

        override fun engineInit(random: SecureRandom?) =
            throw IllegalStateException("the key store's generator needs a KeyGenParameterSpec")
        override fun engineInit(keysize: Int, random: SecureRandom?) = engineInit(random)
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            alias = params.javaClass.getMethod("getKeystoreAlias").invoke(params) as String
            (params.javaClass.getMethod("getKeySize").invoke(params) as Int).takeIf { it > 0 }?.let { size = it }
        }
        override fun engineGenerateKey(): SecretKey {
            val name = alias ?: throw IllegalStateException("not inited")
            val key = KeyGenerator.getInstance("AES").apply { init(size) }.generateKey()
            keys[name] = Entry(key)
            return key
        }
    }

    companion object {
        const val NAME = "AndroidKeyStore"
        private val keys = ConcurrentHashMap<String, Entry>()

        /** Adds the provider once to the JVM's providers, which Robolectric's sandbox shares. */
        fun install() {
            if (Security.getProvider(NAME) == null) Security.addProvider(AndroidKeyStoreStandIn())
        }
    }
}
