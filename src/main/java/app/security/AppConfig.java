/*
 * ValueTemplateType picks the key template for stored values, and its only constant, DEFAULT,
 * answers the template from AesGcmKeyManager.
 */
package app.security;

import com.google.crypto.tink.KeyTemplate;
import com.google.crypto.tink.aead.AesGcmKeyManager;

/**
 * Key templates of the encrypted string store.
 */
public class AppConfig {

  public enum ValueTemplateType {
    DEFAULT;

    /** AES-256-GCM, the AEAD that protects the stored values. */
    public KeyTemplate getKeyTemplate() {
      return AesGcmKeyManager.aes256GcmTemplate();
    }
  }
}
