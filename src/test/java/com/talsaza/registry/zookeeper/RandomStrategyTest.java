package com.talsaza.registry.zookeeper;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.talsaza.registry.ZkTestSupport;
import com.talsaza.registry.factory.Registry;
import com.talsaza.registry.factory.RegistryFactory;

import java.util.Set;

import org.junit.jupiter.api.Test;

class RandomStrategyTest extends ZkTestSupport {

    @Test
    void anyOtherStrategyNameGivesOnlyRegisteredAddresses() throws Exception {
        ZkReg provider = new ZkReg(zookeeper.getConnectString());
        provider.registerApp("user", "127.0.0.1:8081");
        provider.registerApp("user", "127.0.0.1:8082");

        Registry consumer = new RegistryFactory(config("registry.strategy", "random"), "2", "1").getRegistry("user");

        assertEquals(Set.of("127.0.0.1:8081", "127.0.0.1:8082"), lookups(consumer, "user", 50));
    }
}
