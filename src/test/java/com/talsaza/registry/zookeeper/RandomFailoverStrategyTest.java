/*
 * Starts two local heartbeat servers for app pay, one answering 200 and one answering 500, and
 * registers both addresses. With no registry.strategy set, all 10 lookups must give only the live
 * address. After the live server stops, the lookups need only stay within the two registered
 * addresses.
 */
package com.talsaza.registry.zookeeper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.talsaza.registry.ZkTestSupport;
import com.talsaza.registry.factory.Registry;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Set;

import org.junit.jupiter.api.Test;

class RandomFailoverStrategyTest extends ZkTestSupport {

    /** Answers the heartbeat POST of app "pay" with the given status. */
    private static HttpServer heartbeat(int status) throws IOException {
        // Port 0 lets the OS pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pay/service/key/heartBeatService/heartBeat", exchange -> {
            // A request that is not a POST gets 405, so only a POSTed heartbeat receives the
            // configured status.
            exchange.sendResponseHeaders("POST".equals(exchange.getRequestMethod()) ? status : 405, -1);
            exchange.close();
        });
        server.start();
        return server;
    }

    @Test
    void defaultStrategyPrefersTheInstanceThatAnswersTheHeartbeat() throws Exception {
        HttpServer live = heartbeat(200);
        HttpServer failing = heartbeat(500);
        String liveAddress = "127.0.0.1:" + live.getAddress().getPort();
        String failingAddress = "127.0.0.1:" + failing.getAddress().getPort();
        Registry consumer = consumerOf(config(), "pay", failingAddress, liveAddress);
        assertEquals(Set.of(liveAddress), lookups(consumer, "pay", 10));

        live.stop(0);
        // Neither server now answers 200, so the test does not require a particular address.
        assertTrue(Set.of(liveAddress, failingAddress).containsAll(lookups(consumer, "pay", 5)));
        // Zero means the server stops at once, without waiting for open exchanges.
        failing.stop(0);
    }
}
