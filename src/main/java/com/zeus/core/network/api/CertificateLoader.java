package com.zeus.core.network.api;

import java.io.InputStream;

/**
 * The SDK server's certificate, shipped with the app: the only one its requests trust.
 */
public class CertificateLoader {
    private static final String FILE = "/zeus_server.crt";

    public static InputStream getCertificateStream() {
        // This gives null when the file is not on the class path. The leading "/" makes the name
        // absolute.
        return CertificateLoader.class.getResourceAsStream(FILE);
    }
}
