/*
 * Loads a properties file and builds a RegistryFactory from the consumer and provider types. When
 * register() returns a registry, it serves HTTP 200 on the heartbeat path at registry.ip and
 * registry.port. Any app names after the third argument are then looked up in four rounds and
 * printed. A registered provider then blocks the main thread forever, which keeps the server
 * running until the process is killed.
 */
package com.talsaza.registry.example;

import com.sun.net.httpserver.HttpServer;
import com.talsaza.framework.configure.SystemConfigProperties;
import com.talsaza.registry.factory.Registry;
import com.talsaza.registry.factory.RegistryFactory;

import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * @description: 示例: RegistryExample <config.properties> <consumerType> <providerType> [appName ...]
 */
public class RegistryExample {

    public static void main(String[] args) throws Exception {
        SystemConfigProperties config = new SystemConfigProperties();
        try (Reader in = Files.newBufferedReader(Paths.get(args[0]))) {
            config.load(in);
        }
        // With fewer than three arguments, this fails with an ArrayIndexOutOfBoundsException
        // before anything starts.
        RegistryFactory factory = new RegistryFactory(config, args[1], args[2]);

        Registry provider = factory.register();
        if (provider != null) {
            // answer the heartbeat as the provider application would
            HttpServer server = HttpServer.create(new InetSocketAddress(config.getProperty("registry.ip"),
                    Integer.parseInt(config.getProperty("registry.port"))), 0);
            // With system.name=billing the path is
            // /billing/service/key/heartBeatService/heartBeat. This is the same form the failover
            // test serves for app pay.
            server.createContext("/" + config.getProperty("system.name") + "/service/key/heartBeatService/heartBeat",
                    exchange -> {
                        // A length of -1 sends the 200 with no response body.
                        exchange.sendResponseHeaders(200, -1);
                        exchange.close();
                    });
            server.start();
        }

        // With exactly three arguments the copy is empty, so the lookups are skipped.
        String[] appNames = Arrays.copyOfRange(args, 3, args.length);
        if (appNames.length > 0) {
            Registry registry = factory.getRegistry(appNames);
            // Repeating the rounds shows how the configured strategy varies its answers; with
            // roundrobin and two instances, successive answers alternate.
            for (int i = 0; i < 4; i++) {
                for (String name : appNames) {
                    System.out.println(name + " -> " + registry.getInstance(name));
                }
            }
        }

        if (provider != null) {
            System.out.println(config.getProperty("system.name") + " registered, stop with Ctrl-C");
            // A thread joining itself never returns, so the JVM stays up for the heartbeat server.
            Thread.currentThread().join();
        }
    }
}
