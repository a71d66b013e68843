/*
 * Registry that resolves nothing: getInstance returns null for every app name, and listenApp has
 * no effect.
 */
package com.talsaza.registry.factory;

/**
 * @description: dns注册
 * @remark: 暂不实现
 */
public class DNSReg implements Registry{

    @Override
    public String getInstance(String appName)  {
        return null;
    }

    @Override
    public void listenApp(String name) throws Exception {

    }
   
}
