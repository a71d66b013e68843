package com.talsaza.registry.zk;

/**
 * A marker interface for objects that can be registered with a
 * {@link ServiceRegistry}.
 *
 */
public interface Registration {

    String getServiceId();

}
