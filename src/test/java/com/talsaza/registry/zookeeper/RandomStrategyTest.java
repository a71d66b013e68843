/*
 * With registry.strategy set to random and two registered addresses, 50 lookups must return
 * exactly those two addresses and nothing else.
 */
package com.talsaza.registry.zookeeper;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.talsaza.registry.ZkTestSupport;
import com.talsaza.registry.factory.Registry;

import java.util.Set;

import org.junit.jupiter.api.Test;

class RandomStrategyTest extends ZkTestSupport {

    @Test
    void anyOtherStrategyNameGivesOnlyRegisteredAddresses() throws Exception {
        Registry consumer = consumerOf(config("registry.strategy", "random"), "user", "127.0.0.1:8081", "127.0.0.1:8082");

        assertEquals(Set.of("127.0.0.1:8081", "127.0.0.1:8082"), lookups(consumer, "user", 50));
    }
}
