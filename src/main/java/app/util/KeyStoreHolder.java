/*
 * Opens the Android keystore on construction and keeps it in a static field shared by all
 * instances.
 */
package app.util;

import java.security.KeyStore;

public class KeyStoreHolder {

    public static KeyStoreHolder instance;
    public static KeyStore keyStore;

    public KeyStoreHolder() throws Exception {
        keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
    }
}
