package org.apache.curator.x.discovery;

/**
 * Abstraction for strategies used by {@link ServiceProvider}
 */
public interface ProviderStrategy<T>
{
    /**
     * Given a list of instances, return the one to use
     * 
     * @param appName
     * @return instance or null if none can be selected
     * @throws Exception any errors
     */
    public ServiceInstance<T> getInstance(String appName)  throws Exception;
}
