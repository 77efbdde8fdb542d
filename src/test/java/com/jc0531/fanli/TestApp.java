package com.jc0531.fanli;

import backend.BackendServer;

/** The app as the tests and the start run it: the backend stand-in is up and the app's hosts point at it. */
public class TestApp extends FanliApplication {
    @Override
    public void onCreate() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(BackendServer.start()));
        super.onCreate();
    }
}
