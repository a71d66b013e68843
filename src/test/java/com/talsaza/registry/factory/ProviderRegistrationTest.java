/*
 * Against the test ZooKeeper, expects register() to return null for provider types 1 and 3 and to
 * reject a blank registry.ip. With type 2 it must publish registry.ip:registry.port under
 * system.name. A consumer created before the registration must later see that address.
 */
package com.talsaza.registry.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.talsaza.framework.configure.SystemConfigProperties;
import com.talsaza.registry.ZkTestSupport;

import org.junit.jupiter.api.Test;

class ProviderRegistrationTest extends ZkTestSupport {

    @Test
    void onlyTypeTwoRegistersTheSystemInZookeeper() throws Exception {
        // The port only has to be a distinct value for the registered address; nothing is expected
        // to listen on it.
        String port = String.valueOf(freePort());
        SystemConfigProperties config = config("system.name", "billing", "registry.ip", "127.0.0.1", "registry.port", port);

        assertNull(new RegistryFactory(config, "2", "1").register());
        assertNull(new RegistryFactory(config, "2", "3").register());
        SystemConfigProperties blankIp = config("system.name", "billing", "registry.ip", " ", "registry.port", "80");
        // A registry.ip of only whitespace fails with IllegalArgumentException instead of
        // registering.
        assertThrows(IllegalArgumentException.class, () -> new RegistryFactory(blankIp, "2", "2").register());

        Registry consumer = new RegistryFactory(config, "2", "1").getRegistry("billing");
        // The consumer listens to billing before anything is registered, so it starts out with no
        // instance.
        assertNull(consumer.getInstance("billing"));

        assertNotNull(new RegistryFactory(config, "2", "2").register());
        // The registration reaches the consumer asynchronously, so the test polls every 50 ms for
        // up to 10 s instead of asserting at once.
        long deadline = System.currentTimeMillis() + 10_000;
        while (consumer.getInstance("billing") == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertEquals("127.0.0.1:" + port, consumer.getInstance("billing"));
    }
}
