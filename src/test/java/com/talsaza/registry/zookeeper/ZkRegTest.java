/*
 * Builds a roundrobin consumer with no app names, which must finish within 5 s. It then registers
 * app stock directly through ZkReg. An address without a port must be rejected, a listened app
 * must resolve, and a name never listened to must give null.
 */
package com.talsaza.registry.zookeeper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeout;

import com.talsaza.registry.ZkTestSupport;
import com.talsaza.registry.factory.Registry;
import com.talsaza.registry.factory.RegistryFactory;

import java.time.Duration;

import org.junit.jupiter.api.Test;

class ZkRegTest extends ZkTestSupport {

    @Test
    void appsRegisteredDirectlyAreFoundOnceListenedTo() throws Exception {
        // init starts the client before it waits for the connection, so it doesn't stall 10 seconds.
        Registry consumer = assertTimeout(Duration.ofSeconds(5),
                () -> new RegistryFactory(config("registry.strategy", "roundrobin"), "2", "1").getRegistry());
        ZkReg provider = new ZkReg(zookeeper.getConnectString());

        provider.registerApp("stock", "127.0.0.1:9001");
        assertThrows(IllegalArgumentException.class, () -> provider.registerApp("stock", "127.0.0.1"));

        // The consumer was built without app names, so stock resolves only after listenApp adds
        // it.
        consumer.listenApp("stock");
        assertEquals("127.0.0.1:9001", consumer.getInstance("stock"));
        assertNull(consumer.getInstance("never-listened"));
    }
}
