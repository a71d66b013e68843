/*
 * Resolves app names from a table parsed once, at construction, from the localReg.address
 * property; listenApp does nothing because the table never changes afterwards.
 */
package com.talsaza.registry.factory;

import com.talsaza.framework.configure.SystemConfigProperties;

import java.util.HashMap;
import java.util.Map;

/**
 * @description: 本地注册,缓存本地配置文件的内容
 */
public class LocalReg implements Registry{
    private SystemConfigProperties config;
    private Map<String,String> host;

    /**
     * Entries are comma separated, each as name;address, so "orders;h1:8080,users;h2:9090" maps
     * orders to h1:8080; a repeated name keeps its last address, and an entry lacking ';' throws
     * ArrayIndexOutOfBoundsException.
     */
    public LocalReg(SystemConfigProperties config){
        this.config = config;
        host = new HashMap<String,String>();
        String prop = this.config.getProperty("localReg.address");
        String[] propArray = prop.split(",");
        for(String s : propArray){
            String[] hostArray = s.split(";");
            host.put(hostArray[0], hostArray[1]);
        }
    }

    @Override
    public String getInstance(String appName)  {
        // A name that is not in the table gives null.
        return host.get(appName);
    }

    @Override
    public void listenApp(String name) throws Exception {

    }
}
