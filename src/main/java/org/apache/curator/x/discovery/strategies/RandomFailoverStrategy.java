/*
 * Picks a random cached instance for an app and confirms it with an HTTP heartbeat before
 * returning it. If that check fails, it walks the whole list in order and returns the first
 * instance that answers. If none answers, it still returns a random one, so null comes back only
 * for an empty list or a failure inside the fallback.
 */
package org.apache.curator.x.discovery.strategies;

import com.talsaza.framework.configure.SystemConfigProperties;
import com.talsaza.framework.remote.HttpRestUtil;

import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.curator.x.discovery.ProviderStrategy;
import org.apache.curator.x.discovery.ServiceCache;
import org.apache.curator.x.discovery.ServiceInstance;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Randomly select from available instances
 */
public class RandomFailoverStrategy<T> implements ProviderStrategy<T>
{
    private static final Logger logger = LoggerFactory.getLogger(RandomFailoverStrategy.class);

    private SystemConfigProperties systemConfig;

    private Map<String ,ServiceCache<T>> caches;

    public RandomFailoverStrategy(Map<String ,ServiceCache<T>> caches , SystemConfigProperties systemConfig){
        this.systemConfig = systemConfig;
        this.caches = caches;
    }

    @Override
    public ServiceInstance<T> getInstance(String name)
    {
        // The name must have been listened; otherwise cache is null and the lookup throws
        // NullPointerException.
        ServiceCache<T> cache = caches.get(name);
        List<ServiceInstance<T>> instances = cache.getInstances();
        if(instances.size() == 0){
            logger.info("应用{}在zookeeper中的地址为空",name);
            return null;
        }
        Random          random = new Random();
        try {
            int index = random.nextInt(instances.size());
            ServiceInstance<T> instance = instances.get(index);
            // Any exception from the heartbeat sends control to the sequential fallback below.
            checkRemoteServer(instance);
            return instance;

        }catch (Exception e){
            try {
                //远程不可达，现在改为遍历可达，查看是否还有可用的成员，最坏的情况下遍历完所有成员，时间复杂度为 O(n)，需要注意
                return seqTraverse(instances);
            }catch (Exception e2){
                logger.error("执行seqTraverse方法顺序遍历出现异常",e2);
            }

        }
        return null;
    }

    private void checkRemoteServer(ServiceInstance<T> instance) throws Exception {
        StringBuilder sb =new StringBuilder();
        sb.append("http://").append(instance.getAddress()).append(":").append(instance.getPort())
                .append("/").append(instance.getName()).append("/service/key/heartBeatService/heartBeat");
        logger.debug("准备发起远程请求, url:{}", sb.toString());
        try {
            HttpRestUtil.post(sb.toString(),null, String.class);
        }catch (Exception e){
            logger.error("心跳检查出错,url:{} ", sb.toString());
            throw e;
        }
    }

    /**
     * Checks instances from index 0, including the one already tried, at up to one heartbeat per
     * instance; when all fail, a random instance is returned unchecked.
     */
    private ServiceInstance<T> seqTraverse(List<ServiceInstance<T>> instances)
    {
        Random random =new Random();
        for (int i =0 ;i< instances.size();i++){
            try {
                ServiceInstance<T> instance = instances.get(i);
                checkRemoteServer(instance);
                return instance;
            }catch (Exception e){
                continue;
            }

        }
        if (instances.size() == 0){
            logger.info("顺序遍历发现地址为空");
            return null;
        }
        return instances.get(random.nextInt(instances.size()));
    }
}
