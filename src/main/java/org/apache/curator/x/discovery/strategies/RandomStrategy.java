/*
 * Chooses uniformly at random among an app's cached instances, with no health check; null means
 * the cache holds no instances.
 */
package org.apache.curator.x.discovery.strategies;

import com.talsaza.framework.configure.SystemConfigProperties;

import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.curator.x.discovery.ProviderStrategy;
import org.apache.curator.x.discovery.ServiceCache;
import org.apache.curator.x.discovery.ServiceInstance;

/**
 * Randomly select from available instances
 */
public class RandomStrategy<T> implements ProviderStrategy<T>
{
    private final Random random = new Random();
    private Map<String ,ServiceCache<T>> caches;


    public RandomStrategy( Map<String ,ServiceCache<T>> caches, SystemConfigProperties systemConfig){
        this.caches = caches;
    }

    @Override
    public ServiceInstance<T> getInstance(String name) throws Exception
    {
        // A name without a cache throws NullPointerException, which ZkReg.getInstance turns into
        // null.
        ServiceCache<T> cache = caches.get(name);
        List<ServiceInstance<T>> instances = cache.getInstances();

        if ( instances.isEmpty() )
        {
            return null;
        }

        // nextInt(size) yields 0 to size-1, for example 0, 1 or 2 for three instances.
        int             thisIndex = random.nextInt(instances.size());
        return instances.get(thisIndex);
    }
}
