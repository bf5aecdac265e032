package org.zenmeto.loopback;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * A small working replacement for the maker's servers, which can't be had here: an HTTP
 * server on this machine's loopback address, run by the tests and by the README's start
 * command. The sample behaviour file points the app's service addresses at it
 * (http://localhost:18080/...). Each replaced service registers its handler under its path.
 */
public class LoopbackServer {

    public static final int DEFAULT_PORT = 18080;

    private final HttpServer server;

    public LoopbackServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    }

    public LoopbackServer handle(String path, HttpHandler handler) {
        server.createContext(path, handler);
        return this;
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
