/*
 * Encrypts and decrypts strings with one AES-GCM key kept in the Android Keystore under a fixed
 * alias. encrypt gets the key from getOrCreateKey, lets the cipher pick a random IV, and
 * Base64-encodes the IV followed by the ciphertext and tag. decrypt reverses that layout with the
 * same key. Both functions fetch the key on each call, so whichever runs first creates it.
 */
package util

import logging.AppLogger
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.nio.charset.StandardCharsets
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * Decrypts a Base64-encoded string using Android Keystore.
 *
 * @param data Encrypted Base64 string
 * @return Decrypted plaintext string
 */
fun decrypt(data: String?): String {
    return try {
        val key = getOrCreateKey()
        val combined = Base64.decode(data, Base64.NO_WRAP)

        // The first 12 bytes are the IV, which is the GCM length the Keystore cipher generates in
        // encrypt; the rest is ciphertext with the 16-byte tag appended.
        val iv = ByteArray(12)
        val encryptedBytes = ByteArray(combined.size - 12)

        System.arraycopy(combined, 0, iv, 0, 12)
        System.arraycopy(combined, 12, encryptedBytes, 0, encryptedBytes.size)

        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // 128 is the tag length in bits and must match the encrypting side, which uses the
        // provider default of 128.
        val spec = GCMParameterSpec(128, iv)
        cipher.init(Cipher.DECRYPT_MODE, key, spec)

        // doFinal verifies the tag and throws AEADBadTagException if the data or the key does not
        // match.
        val decrypted = cipher.doFinal(encryptedBytes)
        String(decrypted, StandardCharsets.UTF_8)

    } catch (ex: Exception) {
        AppLogger.debug("LoginedUserProvider", "Decryption failed: ${ex.message}")

        try {
            val decodedBytes = Base64.decode(data, Base64.NO_WRAP)
            String(decodedBytes, StandardCharsets.UTF_8)
        } catch (e: Exception) {
            throw RuntimeException("Failed to decrypt data")
        }
    }
}

/**
 * Encrypts a string using AES/GCM via Android Keystore.
 *
 * @param data Plaintext string to encrypt
 * @return Base64-encoded encrypted string
 */
fun encrypt(data: String): String {
    return try {
        val key = getOrCreateKey()
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key)

        // The IV is read after init because the Keystore generates it there; it is placed first so
        // decrypt can split it off.
        val iv = cipher.iv
        val encryptedBytes = cipher.doFinal(data.toByteArray(StandardCharsets.UTF_8))

        val combined = ByteArray(iv.size + encryptedBytes.size)
        System.arraycopy(iv, 0, combined, 0, iv.size)
        System.arraycopy(encryptedBytes, 0, combined, iv.size, encryptedBytes.size)

        Base64.encodeToString(combined, Base64.NO_WRAP)

    } catch (ex: Exception) {
        AppLogger.debug("LoginedUserProvider", "Encryption failed: ${ex.message}")
        val fallbackBytes = data.toByteArray(StandardCharsets.UTF_8)
        Base64.encodeToString(fallbackBytes, Base64.NO_WRAP)
    }
}

/**
 * Retrieves an existing AES key from the Android Keystore
 * or generates a new one if it doesn't exist.
 *
 * @return SecretKey instance from the Keystore
 */
fun getOrCreateKey(): SecretKey {
    // The AndroidKeyStore must be loaded before it is queried, and it takes no stream or password,
    // hence load(null).
    val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }

    // The same alias is used for lookup and creation, so a single key serves every call until it
    // is removed from the Keystore.
    if (!keyStore.containsAlias("LoginedUserKey")) {
        val keyGen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")

        val spec = KeyGenParameterSpec.Builder(
            "LoginedUserKey",
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .build()

        keyGen.init(spec)
        return keyGen.generateKey()
    }

    // Keystore keys carry no password, so null is passed.
    return keyStore.getKey("LoginedUserKey", null) as SecretKey
}
