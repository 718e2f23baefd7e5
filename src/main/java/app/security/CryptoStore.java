/*
 * Wraps a Tink AEAD primitive whose keyset lives in per-package shared preferences and is
 * protected by a key in the Android keystore. It turns strings into Base64 ciphertext and back. A
 * single process-wide instance is built lazily. The constructor first makes sure the keystore key
 * exists through KeyAliasManager, and only then builds the primitive.
 */
package app.security;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.aead.AeadConfig;
import com.google.crypto.tink.aead.AeadFactory;
import com.google.crypto.tink.integration.android.AndroidKeysetManager;
import com.google.crypto.tink.subtle.Base64;

import codec.StringDecoder;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

@RequiresApi(api = Build.VERSION_CODES.M)
public class CryptoStore {

  /**
   * Created on the first getInstance call and reused afterwards; access is serialized by the
   * synchronized getter.
   */
  private static CryptoStore instance;
  private static final String reservedFirst = StringDecoder
      .decode(new byte[]{}, "");
  private static final String reservedSecond = StringDecoder
      .decode(new byte[]{}, "");

  private final String packageName;
  private final Aead aead;

  /**
   * Only the first call uses its context; later calls return the existing object. If the
   * constructor throws, instance stays null and the next call tries again.
   */
  public static synchronized CryptoStore getInstance(Context context)
      throws GeneralSecurityException, IOException {
    if (instance == null) {
      instance = new CryptoStore(context);
    }
    return instance;
  }

  private CryptoStore(Context context) throws GeneralSecurityException, IOException {
    // Registration must run before getPrimitive so that the AEAD key types are known to Tink.
    AeadConfig.register();
    packageName = context.getPackageName();
    // The alias returned here is the one ensureKey created or found, so the master key URI below
    // always names an existing keystore entry.
    String masterKeyAlias = KeyAliasManager.ensureKey(KeyAliasManager.keySpec);

    // Keyset stored per package and protected by the keystore key; its AEAD primitive does the work.
    aead = AeadFactory.getPrimitive(new AndroidKeysetManager.Builder()
        .withKeyTemplate(AppConfig.ValueTemplateType.DEFAULT.getKeyTemplate())
        .withSharedPref(context,
            StringDecoder.decode(new byte[]{}, "") + packageName,
            StringDecoder.decode(new byte[]{}, "") + packageName)
        .withMasterKeyUri(StringDecoder.decode(new byte[]{}, "") + masterKeyAlias)
        .build()
        .getKeysetHandle());
  }

  /**
   * Null and empty associatedData are treated alike and both passed as null. Whatever associated
   * data is used here must be given again to decrypt.
   */
  public String encrypt(String plaintext, String associatedData)
      throws GeneralSecurityException {
    byte[] bytesToEncrypt = plaintext.getBytes(StandardCharsets.UTF_8);
    byte[] associatedDataBytes = TextUtils.isEmpty(associatedData)
        ? null
        : associatedData.getBytes(StandardCharsets.UTF_8);
    byte[] encrypted = aead.encrypt(bytesToEncrypt, associatedDataBytes);
    return Base64.encode(encrypted);
  }

  /**
   * Base64 decoding uses flags 0. aead.decrypt throws GeneralSecurityException when the ciphertext
   * was altered or the associated data differs from the one used at encryption.
   */
  public String decrypt(String cipherText, String associatedData)
      throws GeneralSecurityException {
    byte[] encryptedData = Base64.decode(cipherText, 0);
    byte[] associatedDataBytes = TextUtils.isEmpty(associatedData)
        ? null
        : associatedData.getBytes(StandardCharsets.UTF_8);

    byte[] decrypted = aead.decrypt(encryptedData, associatedDataBytes);
    ByteBuffer buffer = ByteBuffer.wrap(decrypted);
    return StandardCharsets.UTF_8.decode(buffer).toString();
  }
}
