/*
 * Provides an AES/CBC/PKCS7 cipher backed by the Android Keystore for fingerprint authentication,
 * creating a 256-bit key under a fixed alias on first use. The constructor loads the keystore.
 * buildCryptoObject and initCipher both reach the key through getKey, which generates it only when
 * the alias is absent. buildCryptoObject wraps an encrypt-mode cipher in a
 * FingerprintManager.CryptoObject, and if the key has been invalidated it deletes the alias so a
 * later call builds a new key. initCipher runs the same initialization but only reports success as
 * a boolean.
 */
package us.zoom.androidlib.util;

import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

@RequiresApi(Build.VERSION_CODES.M)
public class CryptoObjectHelper {

    private static final String TAG = "CryptoObjectHelp";

    /**
     * The alias reuses the log tag string, so changing TAG also changes the alias and leaves any
     * key stored under the old one unreachable.
     */
    private static final String KEY_NAME = TAG;
    private static final String HAS_FINGER_KEY = "hasFingerKey";

    public static final String KEY_ALGORITHM = KeyProperties.KEY_ALGORITHM_AES;
    public static final String BLOCK_MODE = KeyProperties.BLOCK_MODE_CBC;
    public static final String ENCRYPTION_PADDING = KeyProperties.ENCRYPTION_PADDING_PKCS7;
    public static final String KEYSTORE_NAME = "AndroidKeyStore";
    /**
     * Joins to "AES/CBC/PKCS7Padding", and must match the block mode and padding the key was
     * generated with or Cipher.init fails.
     */
    public static final String TRANSFORMATION = KEY_ALGORITHM + "/" +
            BLOCK_MODE + "/" +
            ENCRYPTION_PADDING;

    public final KeyStore keyStore;

    public CryptoObjectHelper() throws Exception {
        keyStore = KeyStore.getInstance(KEYSTORE_NAME);
        // The Android Keystore must be loaded before any lookup; it has no stream or password,
        // hence null.
        keyStore.load(null);
    }

    private void createKey() throws Exception {
        KeyGenerator keyGenerator = KeyGenerator.getInstance(KEY_ALGORITHM, KEYSTORE_NAME);
        KeyGenParameterSpec keySpec = new KeyGenParameterSpec.Builder(KEY_NAME,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(BLOCK_MODE)
                .setEncryptionPaddings(ENCRYPTION_PADDING)
                // Require the user to authenticate with a fingerprint to authorize every use of the key
                .setUserAuthenticationRequired(true)
                .setKeySize(256)
                .build();
        keyGenerator.init(keySpec);
        // The generated key is stored in the keystore under KEY_NAME and read back by alias in
        // getKey, so the return value is not kept.
        keyGenerator.generateKey();
    }

    private SecretKey getKey() throws Exception {

        // The key is created only when the alias is missing, so repeated calls reuse one key until
        // createCipher deletes it.
        if (!keyStore.isKeyEntry(KEY_NAME)) {
            createKey();
        }
        return (SecretKey) keyStore.getKey(KEY_NAME, null);
    }


    @Nullable
    private Cipher createCipher() throws Exception {
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, getKey());
        } catch (KeyPermanentlyInvalidatedException | UnrecoverableKeyException e) {
            ZMLog.e(TAG,"createCipher: keystore changed,  " +  e.toString());
            // Deleting the invalidated entry makes the next getKey generate a fresh key, but the
            // caller still gets an exception for this attempt.
            keyStore.deleteEntry(KEY_NAME);
            throw new Exception("Could not create the cipher for fingerprint authentication.", e);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            ZMLog.e(TAG,"createCipher: keystore error,  " +  e.toString());
            // A missing algorithm or padding gives null rather than an exception; any other
            // exception from getKey or init propagates.
            return null;
        }
        return cipher;
    }


    @Nullable
    public FingerprintManager.CryptoObject buildCryptoObject() throws Exception {
        Cipher cipher = createCipher();
        if (cipher == null) {
            return null;
        }
        return new FingerprintManager.CryptoObject(cipher);
    }

    /**
     * Reports whether a cipher can be initialized with the current key, creating the key if
     * absent; every exception is caught and turned into false, and the key entry is left in place.
     */
    public boolean initCipher() {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, getKey());
            return true;
        } catch (KeyPermanentlyInvalidatedException | UnrecoverableKeyException e) {
            ZMLog.e(TAG,"initCipher: keystore error,  " +  e.toString());
        } catch (Exception e) {
            ZMLog.e(TAG, "initCipher: " + e.getMessage());
        }
        return false;
    }

}
