package com.talsaza.registry.zk;

import org.apache.curator.x.discovery.ServiceInstance;

/**
 * A {@link Registration} specifically for Zookeeper Discovery.
 *
 */
public interface ZookeeperRegistration extends Registration {


    ServiceInstance<ZookeeperInstance> getServiceInstance();
    
   
    /**
     * @return the port
     */
    int getPort();

    /**
     * @param port the port to set
     */
    public void setPort(int port);

}
