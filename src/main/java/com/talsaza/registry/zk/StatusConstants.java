package com.talsaza.registry.zk;

/**
 * Status constants for registered instances.
 *
 */
public interface StatusConstants {

    /**
     * Key (in instance meta data) for the instance status.
     */
    String INSTANCE_STATUS_KEY = "instance_status";

    /**
     * Indicates that the instance is currently in the application instance pool
     * and available for servicing requests.
     */
    String STATUS_UP = "UP";

    /**
     * Indicates that an instance is unavailable for servicing requests.
     */
    String STATUS_OUT_OF_SERVICE = "OUT_OF_SERVICE";
    
}
