package com.quadeno.zalo.assistant;

import java.io.InputStream;
import java.net.URI;
import java.util.Properties;

import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendStandIn;

/** Starts the stand-ins where the app's settings (assets/koin.properties) point. */
final class StandIns {

    private StandIns() {
    }

    static Properties settings() throws Exception {
        Properties properties = new Properties();
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("koin.properties")) {
            properties.load(in);
        }
        return properties;
    }

    /** The backend stand-in on the port of kiki_base_url, checking kiki_app_secret, with a device limit. */
    static BackendStandIn backend(int deviceLimit) throws Exception {
        Properties settings = settings();
        int port = URI.create(settings.getProperty("kiki_base_url")).getPort();
        return new BackendStandIn(port, deviceLimit, settings.getProperty("kiki_app_secret"));
    }
}
