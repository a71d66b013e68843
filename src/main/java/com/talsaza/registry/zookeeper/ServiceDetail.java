/*
 * Holds a single name; the no-argument constructor and the setter let Jackson rebuild an instance
 * from the JSON its getter produces.
 */
package com.talsaza.registry.zookeeper;

/**
 * @description: zookeeper中注册实例的负载,由Jackson序列化
 */
public class ServiceDetail {

    private String name;

    public ServiceDetail() {
    }

    public ServiceDetail(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
