/*
 * With roundrobin and two registered instances, the first two lookups must differ and cover both
 * addresses. The third and fourth lookups must repeat them in the same order, a strict cycle of
 * length 2.
 */
package com.talsaza.registry.zookeeper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.talsaza.registry.ZkTestSupport;
import com.talsaza.registry.factory.Registry;

import java.util.Set;

import org.junit.jupiter.api.Test;

class RoundRobinStrategyTest extends ZkTestSupport {

    @Test
    void roundrobinGivesTheInstancesInTurn() throws Exception {
        Registry consumer = consumerOf(config("registry.strategy", "roundrobin"), "order", "127.0.0.1:8081", "127.0.0.1:8082");
        String first = consumer.getInstance("order");
        String second = consumer.getInstance("order");

        assertEquals(Set.of("127.0.0.1:8081", "127.0.0.1:8082"), Set.of(first, second));
        assertNotEquals(first, second);
        assertEquals(first, consumer.getInstance("order"));
        assertEquals(second, consumer.getInstance("order"));
    }
}
