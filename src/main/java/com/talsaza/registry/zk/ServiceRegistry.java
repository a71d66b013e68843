package com.talsaza.registry.zk;

/**
 * Contract to register and deregister instances with a Service Registry.
 *
 * 
 * @param <R> registration meta data
 */
public interface ServiceRegistry<R extends Registration> {

    /**
     * Registers the registration.  This should be called per instance.
     *
     * @param registration meta data
     */
    void register(R registration);

    /**
     * Deregisters the registration.
     *
     * @param registration meta data
     */
    void deregister(R registration);

    /**
     * Closes the ServiceRegistry. This is a lifecycle method.
     */
    void close();

    /**
     * Sets the status of the registration. The status values are determined by the individual implementations.  This is
     * a lifecycle method.
     *
     * @param registration The registration to update.
     * @param status       The status to set.
     */
    void setStatus(R registration, String status);

    /**
     * Gets the status of a particular registration.
     *
     * @param registration on metadata
     * @param <T>          The type of the status.
     * @return The status of the registration.
     */
    <T> T getStatus(R registration);

}
