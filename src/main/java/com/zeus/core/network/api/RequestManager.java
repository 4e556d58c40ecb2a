/*
 * Holds one process-wide Volley request queue whose HTTPS connections trust a single X.509
 * certificate read from CertificateLoader. getInstance returns the shared manager. init must run
 * once with a Context to build the queue through SslHttpStack, because add and cancelAll do
 * nothing while the queue is still null. Every request passed to add gets the class tag, so
 * cancelRequests can cancel all of them at once.
 */
package com.zeus.core.network.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.tools.InnerTools;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 *
 * 网络请求管理器
 *
 */
public class RequestManager {
    private final static String TAG = "com.zeus.core.network.api.RequestManager";
    /**
     * 唯一性对象锁
     */
    private final static Object LOCK = new Object();
    /**
     * Created lazily by getInstance and null until the first call.
     */
    private static RequestManager instance = null;
    /**
     * 请求队列
     */
    private RequestQueue requestQueue = null;

    private RequestManager() {
    }

    /**
     * Double-checked locking. The outer null test skips taking LOCK once the instance exists, and
     * the inner test stops two threads that both saw null from each creating a manager.
     */
    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * 生成ssl证书
     *
     * @return 证书工厂类
     */
    private SSLSocketFactory createSslSocketFactory() {
        try {
            // Only one certificate is read from this stream. It becomes the only entry, under
            // alias "ca", in the key store built below.
            InputStream inputStream = CertificateLoader.getCertificateStream();
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            Certificate certificate = certificateFactory.generateCertificate(inputStream);
            // 生成“密钥库”
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // 加载密钥库
            keyStore.load(null, null);
            // 添加己可信任的证书
            keyStore.setCertificateEntry("ca", certificate);
            // 生成信任“证书管理器工厂”
            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // 初始化信任证书管理器工厂
            trustManagerFactory.init(keyStore);
            // 创建 SSLContext 传入参数
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered. The trust managers come
            // from the one-entry key store, so server chains must lead to the loaded certificate
            // to be accepted.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
            // 生成证书工厂对象
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            LogUtils.e(TAG, "Exception:", e);
            // Any failure (no stream, a bad certificate, an unsupported algorithm) is logged and
            // rethrown as an AssertionError. That error escapes from init before the assignment,
            // so the queue stays as it was.
            throw new AssertionError(e);
        }
    }

    public void init(Context context) {
        // Calling init again replaces the queue with a new one. Requests already in the old queue
        // stay there.
        requestQueue = Volley.newRequestQueue(context, new SslHttpStack(context, createSslSocketFactory()));
    }

    public <T> void add(Request<T> request) {
        // This overwrites any tag the caller set, so these requests can only be cancelled by the
        // class tag, which is what cancelRequests passes.
        request.setTag(TAG);
        InnerTools.reset();
        // Before init the request is never queued, so none of its callbacks fire.
        if (requestQueue != null) {
            requestQueue.add(request);
        }
    }

    public void cancelAll(Object tag) {
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

    public void cancelRequests() {
        this.cancelAll(TAG);
    }
}
