package com.jc0531.fanli;

import backend.BackendServer;

/** The app as the tests and the start run it: the backend stand-in is up and the app's hosts point at it. */
public class TestApp extends FanliApplication {
    @Override
    public void onCreate() {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(BackendServer.start()));
        // the stand-in's key is trusted as a CA installed on the device would be
        System.setProperty("javax.net.ssl.trustStore", BackendServer.KEYSTORE);
        System.setProperty("javax.net.ssl.trustStorePassword", BackendServer.PASS);
        super.onCreate();
    }
}
