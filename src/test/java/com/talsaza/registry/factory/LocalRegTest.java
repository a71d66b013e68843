/*
 * Checks that a registry built from a local address list resolves each listed app to its address
 * and returns null for an unlisted one.
 */
package com.talsaza.registry.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.talsaza.framework.configure.SystemConfigProperties;

import org.junit.jupiter.api.Test;

class LocalRegTest {

    @Test
    void localConsumerGivesEachListedAppItsAddress() throws Exception {
        SystemConfigProperties config = new SystemConfigProperties();
        // Entries are comma-separated, each an app name and an address joined by a semicolon.
        config.setProperty("localReg.address", "order;127.0.0.1:8081,user;127.0.0.1:8082");

        Registry registry = new RegistryFactory(config, "1", "1").getRegistry();

        assertEquals("127.0.0.1:8081", registry.getInstance("order"));
        assertEquals("127.0.0.1:8082", registry.getInstance("user"));
        // No entry names stock.
        assertNull(registry.getInstance("stock"));
    }
}
