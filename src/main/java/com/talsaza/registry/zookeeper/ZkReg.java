/*
 * Connects to ZooKeeper through Curator and uses its service discovery under /appName both to
 * publish this service and to find others. Every constructor except the no-argument one connects
 * and starts discovery through init. The consumer constructor then starts a ServiceCache for each
 * listened name and gets a process-wide ProviderStrategy that chooses among the cached instances.
 * Providers call initProvider afterwards to register their own ip and port, and getInstance
 * formats the strategy's choice as host:port.
 */
package com.talsaza.registry.zookeeper;

import com.talsaza.framework.configure.SystemConfigProperties;
import com.talsaza.registry.factory.Registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.CuratorFrameworkFactory;
import org.apache.curator.framework.state.ConnectionState;
import org.apache.curator.retry.ExponentialBackoffRetry;
import org.apache.curator.x.discovery.ProviderStrategy;
import org.apache.curator.x.discovery.ServiceCache;
import org.apache.curator.x.discovery.ServiceDiscovery;
import org.apache.curator.x.discovery.ServiceDiscoveryBuilder;
import org.apache.curator.x.discovery.ServiceInstance;
import org.apache.curator.x.discovery.ServiceInstanceBuilder;
import org.apache.curator.x.discovery.details.JsonInstanceSerializer;
import org.apache.curator.x.discovery.details.ServiceCacheListener;
import org.apache.curator.x.discovery.strategies.StrategyFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @description: zookeeper注册
 */
public class ZkReg implements Registry{

    private static final Logger logger = LoggerFactory.getLogger(ZkReg.class);

    private SystemConfigProperties systemConfig;
    private CuratorFramework curator;
    private ServiceDiscovery<ServiceDetail> serviceDiscovery ;
    private String zkUrl;
    /**
     * Shared by reference with the strategy from StrategyFactory, which reads instance lists
     * straight from these caches; keys are app names.
     */
    private Map<String,ServiceCache<ServiceDetail>> caches = new ConcurrentHashMap<>();
    public static final String REGISTER_ROOT_PATH = "/appName";
    private Integer blockUntilConnectedWait = 10;
    private TimeUnit blockUntilConnectedUnit = TimeUnit.SECONDS;

    private ProviderStrategy<ServiceDetail> strategy;

    public ZkReg()throws Exception{}

    public ZkReg(SystemConfigProperties sysConfig) throws Exception          {
        this.systemConfig = sysConfig;
        this.zkUrl = systemConfig.getProperty("zookeeper.url");
        init();
    }

    /**
     * Names are listened before the strategy is fetched. The strategy is assigned only here, so
     * with the other constructors it stays null, and getInstance logs and returns null.
     */
    public ZkReg(SystemConfigProperties sysConfig, String ...systemNames) throws Exception          {
        this(sysConfig);
        for(String s : systemNames){
            listenApp(s);
        }
        //初始化策略,单例
        strategy = StrategyFactory.getStrategy(systemConfig,caches);
    }

    public ZkReg(String zkUrl) throws Exception {
        this.zkUrl = zkUrl;
        init();
    }

    /**
     * Requires a non-blank registry.ip; the port comes from registry.port, so a missing or
     * non-numeric port fails in registerApp's Integer.parseInt.
     */
    public void initProvider() throws Exception {
        String ip = systemConfig.getProperty("registry.ip");
        if(ip ==null || ip.trim().equals("")){
            throw  new IllegalArgumentException("注册到远端的ip地址为空");
        }
        registerApp(systemConfig.getProperty("system.name") ,ip+":" +systemConfig.getProperty("registry.port"));
    }

    private void init() throws Exception {
        // Retries failed ZooKeeper operations up to 3 times with exponential backoff from 1000 ms;
        // the client is started and given up to 10 seconds to connect before discovery is built on
        // it.
        curator = 
                CuratorFrameworkFactory.newClient(zkUrl, new ExponentialBackoffRetry(1000, 3));
        curator.start();
        //连接等待时间
        curator.blockUntilConnected( blockUntilConnectedWait, blockUntilConnectedUnit);


        // Instances are stored as JSON with a ServiceDetail payload beneath REGISTER_ROOT_PATH, so
        // providers and consumers must use the same base path to see each other.
        serviceDiscovery = ServiceDiscoveryBuilder.builder(ServiceDetail.class)
                .client(curator)
                .serializer(new JsonInstanceSerializer<ServiceDetail>(ServiceDetail.class))
                .basePath(REGISTER_ROOT_PATH)
                .build();

        serviceDiscovery.start();

    }
    @Override
    public void listenApp(String name) throws Exception {
        // The cache follows the instances registered under this name; the listener only logs,
        // since strategies read the cache contents on every lookup.
        ServiceCache<ServiceDetail> cache =serviceDiscovery.serviceCacheBuilder().name(name).build();
        cache.addListener(new ServiceCacheListener() {
            @Override
            public void cacheChanged() {
                logger.debug("cached changed, name : {}",name);
            }

            @Override
            public void stateChanged(CuratorFramework client, ConnectionState event) {

            }
        });
        // start loads the current instances; a repeated name replaces the earlier map entry.
        cache.start();
        caches.put(name,cache);
    }

    /**
     * Any failure is logged and turned into null, including a null instance when none is available
     * or a name that was never listened.
     */
    @Override
    public String getInstance(String name ) {
        try{
            ServiceInstance<ServiceDetail> instance = strategy.getInstance(name);
            return instance.getAddress()+":" +instance.getPort().toString();
        }catch (Exception e){
            logger.warn("获取{}地址异常, 异常信息{}",name,e.getMessage(),e);
            return null;
        }
    }

    public void registerApp(String name ,String address) throws Exception {

        logger.info("注册服务:{}的地址:{}" ,name ,address);
        ServiceInstanceBuilder<ServiceDetail> sib = ServiceInstance.builder();
        //ip: port
        String[] addressArray = address.split(":");

        if(addressArray.length<2){
            throw new IllegalArgumentException("地址格式错误，正确格式为 127.0.0.1:8080");
        }
        sib.address(addressArray[0]);
        sib.port(Integer.parseInt(addressArray[1]));
        sib.name(name);
        sib.payload(new ServiceDetail(name));
        ServiceInstance<ServiceDetail> instance = sib.build();
        serviceDiscovery.registerService(instance);
        logger.debug("注册成功到zookeeper, name :{}, address :{}", name, address);
    }


  



}
