package com.brimevex.mall;

import mallserver.MallServer;

/**
 * Starts the local mall server (stubs/mall-server) once for the test JVM and points the app's
 * dev-host setting at it (net env 2, hosts on 127.0.0.1), as the start command does. The hosts the
 * code names itself (the picture host, share images, the template dashboard, chat pages) are
 * reached through the JVM's proxy setting, pointed at the server; 127.0.0.1 is never proxied.
 */
public final class MallTestServer {

    private static MallServer server;

    private MallTestServer() {
    }

    public static synchronized MallServer start() {
        if (server == null) {
            try {
                server = new MallServer("stubs/mall-server/catalog.json");
                server.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            // Retrofit hands enqueue callbacks to Android's main thread only on the Dalvik VM.
            System.setProperty("java.vm.name", "Dalvik");
            System.setProperty("mall.net_env", "2");
            System.setProperty("mall.api_host", server.baseUrl());
            System.setProperty("mall.app_host", server.baseUrl());
            System.setProperty("mall.mobile_host", server.baseUrl());
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(java.net.URI.create(server.baseUrl()).getPort()));
            // The review pictures' store answers over HTTPS with the server's own certificate.
            System.setProperty("javax.net.ssl.trustStore", "target/mall-upload/trust.p12");
            System.setProperty("javax.net.ssl.trustStorePassword", "mallupload");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
        return server;
    }
}
