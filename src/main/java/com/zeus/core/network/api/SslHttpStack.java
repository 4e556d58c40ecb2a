package com.zeus.core.network.api;

import android.content.Context;

import com.android.volley.toolbox.HurlStack;

import javax.net.ssl.SSLSocketFactory;

/**
 * Volley's HTTP stack, opening its HTTPS connections through the given socket factory.
 */
public class SslHttpStack extends HurlStack {

    public SslHttpStack(Context context, SSLSocketFactory sslSocketFactory) {
        // With a null URL rewriter, each URL is requested exactly as given.
        super(null, sslSocketFactory);
    }
}
