/*
 * Chooses Registry implementations from two string type codes: "1" for the local file, "2" for
 * ZooKeeper and "3" for DNS. getRegistry builds the consumer-side lookup registry from
 * consumerType. register builds the provider side from providerType and, only for ZooKeeper,
 * publishes this service. Codes are compared by calling equals on the constant, so an unknown or
 * null code yields null instead of an exception.
 */
package com.talsaza.registry.factory;

import com.talsaza.framework.configure.SystemConfigProperties;
import com.talsaza.registry.zookeeper.ZkReg;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @description: 注册工厂类
 */
public class RegistryFactory {

    private static final Logger logger = LoggerFactory.getLogger(RegistryFactory.class);

    private SystemConfigProperties config;
    private String consumerType;
    private String providerType;

    /**
     * Maps each registry kind to the string code expected in consumerType and providerType.
     */
    private enum RegEnum {
        LOCAL("1"),ZOOKEEPER("2"),DNS("3");
        private String value;
        private RegEnum(String value) {
            this.value = value;
        }
        public String getValue() {
            return this.value;
        }
    }

    public RegistryFactory(SystemConfigProperties config, String consumerType, String providerType) {
        this.config = config;
        this.consumerType = consumerType;
        this.providerType = providerType;
    }

    /**
     * systemNames are used only in the ZooKeeper case, where each name gets a listening cache
     * before any lookup.
     */
    public Registry getRegistry(String ...systemNames) throws Exception {
        if (RegEnum.LOCAL.getValue().equals(consumerType)){
            logger.info("消费端注册类型为1，使用本地配置文件");
            return new LocalReg(config);
        }else if (RegEnum.ZOOKEEPER.getValue().equals(consumerType)){
            logger.info("消费端注册类型为2，注册到zookeeper");
            return new ZkReg(config , systemNames);
        }else if (RegEnum.DNS.getValue().equals(consumerType)){
            logger.info("消费端注册类型为3，注册到DNS");
            return new DNSReg();
        }
        return null;
    }

    /**
     * Only code "2" returns a registry, after registering system.name at
     * registry.ip:registry.port; codes "1" and "3" just log and return null.
     */
    public Registry register() throws Exception {
        if (RegEnum.LOCAL.getValue().equals(providerType)){
            logger.info("服务端注册类型为1，不注册");

        }else if (RegEnum.ZOOKEEPER.getValue().equals(providerType)){
            logger.info("服务端注册类型为2，注册到zookeeper");
            ZkReg zk = new ZkReg(config);
            zk.initProvider();
            return zk;
        }else if (RegEnum.DNS.getValue().equals(providerType)){
            logger.info("服务端注册类型为3，注册到DNS");
        }
        return null;
    }

}
