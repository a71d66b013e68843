/*
 * Lookup contract: getInstance turns an app name into an address string, and listenApp prepares a
 * name for later lookups.
 */
package com.talsaza.registry.factory;

/**
 * @description: 注册接口
 */
public interface Registry {
     String getInstance(String appName) ;
     void listenApp(String name) throws Exception;

}
