package host;

import backend.Backend;
import backend.Seed;

/**
 * Starts the backend replacement (stubs/backend) once per test JVM on a free loopback port, and points
 * the app's HTTP at it through the JDK proxy settings, which OkHttp honours: the app's fixed hosts are
 * never dialled.
 */
public final class TestBackend {
    private static Backend backend;

    private TestBackend() {
    }

    public static synchronized Backend start(boolean seed) throws Exception {
        if (backend == null) {
            backend = Backend.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(backend.port()));
            if (seed) Seed.run(backend);
        }
        return backend;
    }
}
