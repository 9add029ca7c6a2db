/*
 * Registers a security provider named AndroidKeyStore, so code that asks for that keystore and its
 * AES key generator runs on the JVM. Both engines share the keys map: Generator stores each key it
 * makes under the alias of its KeyGenParameterSpec, while Store reads, lists and deletes entries
 * from the same map. install has to run before the app first asks for the provider; startServers
 * calls it first.
 */
package com.galdazo.notes.server

import android.security.keystore.KeyGenParameterSpec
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
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/** The phone's AndroidKeyStore for tests: AES keys kept in memory under their aliases */
object FakeAndroidKeyStore {
    /**
     * Shared by every Store and Generator and never cleared here, so keys outlive one test within
     * the same sandbox.
     */
    val keys = HashMap<String, Key>()

    @JvmStatic
    fun install() {
        // Each Robolectric sandbox loads its own copy of these classes: the provider of this one replaces any other.
        Security.removeProvider("AndroidKeyStore")
        // The provider maps service names to class names, and the security framework builds Store
        // and Generator from those names by reflection.
        Security.addProvider(object : Provider("AndroidKeyStore", "1.0", "test") {
            init {
                put("KeyStore.AndroidKeyStore", Store::class.java.name)
                put("KeyGenerator.AES", Generator::class.java.name)
            }
        })
    }

    class Store : KeyStoreSpi() {
        /**
         * The password is not checked; an unknown alias gives null.
         */
        override fun engineGetKey(alias: String, password: CharArray?) = keys[alias]
        override fun engineGetCertificateChain(alias: String?): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String?): Certificate? = null
        override fun engineGetCreationDate(alias: String?) = Date()
        /**
         * Only this Key form stores an entry; the byte and certificate forms throw.
         */
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) { keys[alias] = key }
        override fun engineSetKeyEntry(alias: String?, key: ByteArray?, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String?, cert: Certificate?) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        override fun engineAliases() = Collections.enumeration(keys.keys)
        override fun engineContainsAlias(alias: String) = alias in keys
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = alias in keys
        override fun engineIsCertificateEntry(alias: String?) = false
        override fun engineGetCertificateAlias(cert: Certificate?): String? = null
        /**
         * Saving and loading do nothing, as the entries live only in the map.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }

    class Generator : KeyGeneratorSpi() {
        private var alias = ""
        /**
         * The key material itself comes from the JDK's AES generator.
         */
        private val aes = KeyGenerator.getInstance("AES", "SunJCE")
        override fun engineInit(random: SecureRandom?) = aes.init(256)
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            alias = (params as KeyGenParameterSpec).keystoreAlias
            // A keySize of 0 or less falls back to 256 bits.
            aes.init(params.keySize.takeIf { it > 0 } ?: 256)
        }
        override fun engineInit(keysize: Int, random: SecureRandom?) = aes.init(keysize)
        /**
         * Each new key goes into the map under the current alias, replacing any earlier key of
         * that alias.
         */
        override fun engineGenerateKey(): SecretKey = aes.generateKey().also { keys[alias] = it }
    }
}
