package a.a.a.a.crypto;

import com.nimbusds.jose.JOSEException;

import java.io.Serializable;
import java.text.ParseException;

import javax.crypto.SecretKey;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import threeds.sdk.core.internal.exception.JweFormatException;

/**
 * Encrypts and decrypts JSON messages in compact JOSE notation.
 */
public interface JweDecryptor extends Serializable {
    /**
     * Encrypts the provided message using the provided key.
     *
     * @param message message to be encrypted
     * @param generatedSecretKey secret key to be used for encryption
     * @return the message in compact notation
     */
    @NotNull
    String encrypt(
            @NotNull final JSONObject message,
            @NotNull final SecretKey generatedSecretKey
    ) throws JSONException, JOSEException;

    /**
     * Decrypts a compact notation message using the provided key.
     *
     * @param encoded a compact notation message
     * @param secretKey secret key to be used for decryption
     * @return the JSON object result of the decryption
     */
    @NotNull
    JSONObject decrypt(
            @NotNull final String encoded,
            @NotNull final SecretKey secretKey
    ) throws ParseException, JOSEException, JSONException, JweFormatException;
}
