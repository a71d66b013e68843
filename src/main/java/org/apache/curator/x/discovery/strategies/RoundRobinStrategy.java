/*
 * Cycles through an app's cached instances with a single counter, returning null only when the
 * cache is empty.
 */
package org.apache.curator.x.discovery.strategies;

import com.talsaza.framework.configure.SystemConfigProperties;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.curator.x.discovery.ProviderStrategy;
import org.apache.curator.x.discovery.ServiceCache;
import org.apache.curator.x.discovery.ServiceInstance;

/**
 * Simple round-robin instance provider
 */
public class RoundRobinStrategy<T> implements ProviderStrategy<T>
{
    /**
     * One counter serves all app names, so calls for different apps advance the same sequence.
     */
    private final AtomicInteger index = new AtomicInteger(0);
    private Map<String ,ServiceCache<T>> caches;

    public RoundRobinStrategy(){}


    public RoundRobinStrategy( Map<String ,ServiceCache<T>> caches, SystemConfigProperties systemConfig){
        this.caches = caches;
    }

    @Override
    public ServiceInstance<T> getInstance(String name) throws Exception
    {
        ServiceCache<T> cache = caches.get(name);
        List<ServiceInstance<T>> instances = cache.getInstances();
        if ( instances.isEmpty() )
        {
            return null;
        }

        // Counter 7 with 3 instances picks index 1; once the counter overflows to negative the
        // remainder is negative, for example -5 % 3 = -2, and abs maps it to 2, which stays in
        // range.
        int             thisIndex = Math.abs(index.getAndIncrement() % instances.size());
        return instances.get(thisIndex);
    }
}
