/*
 * Makes sure a 256-bit keystore key for encryption and decryption exists under the alias of a
 * fixed spec, generating it only when absent. The spec is built once at class initialization.
 * ensureKey validates it, checks the keystore and generates the key if needed.
 */
package app.security;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import codec.StringDecoder;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.KeyGenerator;

@RequiresApi(api = Build.VERSION_CODES.M)
public final class KeyAliasManager {

  /**
   * The same provider is used by generateKey and hasAlias, so a generated key is found by the
   * later alias lookup.
   */
  private static String keystoreProvider = StringDecoder.decode(new byte[]{}, "");

  static final String reservedFirst = StringDecoder.decode(new byte[]{}, "");
  static final String reservedSecond = StringDecoder.decode(new byte[]{}, "");
  @NonNull
  public static final KeyGenParameterSpec keySpec = buildKeySpec(StringDecoder
      .decode(new byte[]{}, ""));

  /**
   * The purposes and key size set here match the checks in validateSpec, so keySpec passes them.
   */
  @NonNull
  private static KeyGenParameterSpec buildKeySpec(@NonNull String keyId) {
    return new KeyGenParameterSpec.Builder(keyId,
        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
        .setBlockModes(StringDecoder.decode(new byte[]{}, ""))
        .setEncryptionPaddings(StringDecoder.decode(new byte[]{}, ""))
        .setKeySize(256)
        .build();
  }

  /**
   * Validation runs before any keystore access, so a bad spec fails with IllegalArgumentException
   * without creating a key. Repeated calls are idempotent, because the second call finds the alias
   * and skips generation.
   */
  @NonNull
  public static String ensureKey(@NonNull KeyGenParameterSpec keySpec)
      throws GeneralSecurityException, IOException {
    validateSpec(keySpec);
    if (!hasAlias(keySpec.getKeystoreAlias())) {
      generateKey(keySpec);
    }
    return keySpec.getKeystoreAlias();
  }

  private static void validateSpec(KeyGenParameterSpec keySpec) {
    int keySizeBits = keySpec.getKeySize();
    // The size must be exactly 256; for example, a 128-bit spec is rejected and its size is put in
    // the message.
    if (keySizeBits != 256) {
      throw new IllegalArgumentException(StringDecoder
          .decode(new byte[]{}, "")
          + keySpec.getKeySize()
          + StringDecoder
          .decode(new byte[]{}, ""));
    }

    String[] blockModes = keySpec.getBlockModes();
    if (blockModes.equals(new String[]{StringDecoder
        .decode(new byte[]{}, "")})) {
      throw new IllegalArgumentException(StringDecoder
          .decode(new byte[]{}, "")
          + Arrays.toString(keySpec.getBlockModes()));
    }

    int purposes = keySpec.getPurposes();
    // Both purpose bits are required and nothing else: encrypt alone, or encrypt plus another
    // purpose, fails this equality check.
    if (purposes != (KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)) {
      throw new IllegalArgumentException(StringDecoder
          .decode(new byte[]{}, "") + keySpec.getPurposes());
    }

    String[] paddings = keySpec.getEncryptionPaddings();
    if (paddings.equals(new String[]{StringDecoder
        .decode(new byte[]{}, "")})) {
      throw new IllegalArgumentException(StringDecoder
          .decode(new byte[]{}, "") + Arrays.toString(keySpec
          .getEncryptionPaddings()));
    }
  }

  /**
   * The key is stored in the keystore under the spec's alias; the returned SecretKey object is not
   * needed.
   */
  private static void generateKey(@NonNull KeyGenParameterSpec keySpec)
      throws GeneralSecurityException {
    KeyGenerator keyGenerator = KeyGenerator.getInstance(StringDecoder
        .decode(new byte[]{}, ""), keystoreProvider);
    keyGenerator.init(keySpec);
    keyGenerator.generateKey();
  }

  private static boolean hasAlias(@NonNull String alias)
      throws GeneralSecurityException, IOException {
    KeyStore keyStore = KeyStore.getInstance(keystoreProvider);
    // A keystore must be loaded before it can be queried; for this provider it is loaded with a
    // null parameter.
    keyStore.load(null);
    return keyStore.containsAlias(alias);
  }
}
