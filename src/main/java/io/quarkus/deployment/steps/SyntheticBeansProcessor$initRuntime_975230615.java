package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Passes runtime-created values to the synthetic bean suppliers, keyed by bean identifier.
 */
public class SyntheticBeansProcessor$initRuntime_975230615 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {

        Object[] stepObjects = new Object[3];
        startupContext.setCurrentBuildStepName("SyntheticBeansProcessor.initRuntime");
        deploy_0(startupContext, stepObjects);
    }

    public void deploy_0(StartupContext startupContext, Object[] stepObjects) {

        // Every proxykey read here must already have been stored by an earlier task, for example
        // "proxykey28" by the Vert.x core build. A missing key fails startup: the recorder adds the
        // map to a ConcurrentHashMap, which takes no null value.
        stepObjects[1] = new HashMap();
        ((Map) stepObjects[1]).put("io_netty_channel_EventLoopGroup_6dfeb892fe74673f0da1d912091f4301b010770d", startupContext.getValue("proxykey33"));
        ((Map) stepObjects[1]).put("io_vertx_core_Vertx_97d170e1550eee4afc0af065b78cda302a97674c", startupContext.getValue("proxykey28"));
        ((Map) stepObjects[1]).put("io_smallrye_context_SmallRyeManagedExecutor_97d170e1550eee4afc0af065b78cda302a97674c", startupContext.getValue("proxykey39"));
        ((Map) stepObjects[1]).put("io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism_97d170e1550eee4afc0af065b78cda302a97674c", startupContext.getValue("proxykey24"));
        ((Map) stepObjects[1]).put("java_lang_Object_378331e485730beeab5690cc37406fbaf5d47707", startupContext.getValue("io.quarkus.runtime.StartupContext.raw-command-line-args"));
        ((Map) stepObjects[1]).put("io_netty_channel_EventLoopGroup_680c87c5b8808c6f92499240dd1a2c28387f21e0", startupContext.getValue("proxykey32"));
        // The recorder receives the same map instance, not a copy.
        stepObjects[2] = stepObjects[1];
        stepObjects[0] = new ArcRecorder();
        ((ArcRecorder) stepObjects[0]).initRuntimeSupplierBeans((Map) stepObjects[2]);
    }
}
