package com.talsaza.registry.zk;

import com.talsaza.registry.zookeeper.ServiceDetail;

import org.apache.curator.x.discovery.ServiceInstance;

/**
 * A {@link Registration} specifically for Zookeeper Discovery.
 *
 */
public interface ZookeeperRegistration extends Registration {


    ServiceInstance<ServiceDetail> getServiceInstance();
    
   
    /**
     * @return the port
     */
    int getPort();

    /**
     * @param port the port to set
     */
    public void setPort(int port);

}
