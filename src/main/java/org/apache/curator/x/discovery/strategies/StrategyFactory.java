/*
 * Selects the provider strategy from registry.strategy: absent or randomFailover gives
 * RandomFailoverStrategy, roundrobin gives RoundRobinStrategy, and any other value gives
 * RandomStrategy.
 */
package org.apache.curator.x.discovery.strategies;

import com.talsaza.framework.configure.SystemConfigProperties;
import com.talsaza.registry.zookeeper.ServiceDetail;

import java.util.Map;

import org.apache.curator.x.discovery.ProviderStrategy;
import org.apache.curator.x.discovery.ServiceCache;

/**
 * @description: 策略工厂类
 */
public class StrategyFactory {

    /**
     * Created once and then reused: later calls return it regardless of their configuration or
     * caches map, so the first caller's map is the one every lookup reads.
     */
    private static ProviderStrategy<ServiceDetail> strategy =null;
    /**
     * synchronized keeps the null check and assignment together, so concurrent first calls still
     * create only one instance.
     */
    public static synchronized ProviderStrategy<ServiceDetail> getStrategy(SystemConfigProperties systemConfig, Map<String ,ServiceCache<ServiceDetail>> caches){
        String strategyName = systemConfig.getProperty("registry.strategy");

        if(strategyName ==null || strategyName.equals("randomFailover")){
            if (strategy ==null) {
                strategy = new RandomFailoverStrategy<ServiceDetail>(caches ,systemConfig);
            }
        }else if (strategyName.equals("roundrobin")){
            if (strategy == null) {
                strategy = new RoundRobinStrategy<ServiceDetail>(caches, systemConfig);
            }
        }else {
            if (strategy == null) {
                strategy = new RandomStrategy<ServiceDetail>(caches, systemConfig);
            }
        }
        return strategy;
    }
}
