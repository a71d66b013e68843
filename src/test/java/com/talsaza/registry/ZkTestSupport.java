package com.talsaza.registry;

import com.talsaza.framework.configure.SystemConfigProperties;
import com.talsaza.registry.factory.Registry;
import com.talsaza.registry.factory.RegistryFactory;
import com.talsaza.registry.zookeeper.ZkReg;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.HashSet;
import java.util.Set;

import org.apache.curator.test.TestingServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

/**
 * A ZooKeeper for the test class. StrategyFactory keeps its first strategy for the JVM, so each
 * test class makes at most one consumer registry (surefire runs every class in a JVM of its own).
 */
public abstract class ZkTestSupport {

    protected static TestingServer zookeeper;

    @BeforeAll
    static void startZookeeper() throws Exception {
        zookeeper = new TestingServer();
    }

    @AfterAll
    static void stopZookeeper() throws IOException {
        zookeeper.close();
    }

    /** zookeeper.url of the test server, then the given keys and values. */
    protected static SystemConfigProperties config(String... keysAndValues) {
        SystemConfigProperties config = new SystemConfigProperties();
        config.setProperty("zookeeper.url", zookeeper.getConnectString());
        for (int i = 0; i < keysAndValues.length; i += 2) {
            config.setProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return config;
    }

    /** A port that nothing listens on. */
    protected static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** Registers app at each address, then makes a ZooKeeper consumer registry of it from config. */
    protected static Registry consumerOf(SystemConfigProperties config, String app, String... addresses) throws Exception {
        ZkReg provider = new ZkReg(zookeeper.getConnectString());
        for (String address : addresses) {
            provider.registerApp(app, address);
        }
        return new RegistryFactory(config, "2", "1").getRegistry(app);
    }

    protected static Set<String> lookups(Registry registry, String name, int times) {
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < times; i++) {
            seen.add(registry.getInstance(name));
        }
        return seen;
    }
}
