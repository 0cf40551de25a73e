/*
 * Creates the Vert.x instance at startup and publishes it, together with two suppliers, for other
 * tasks. configureVertx receives the Vert.x configuration, NORMAL launch mode, the shutdown
 * context and an empty list. Its result is stored under "proxykey28", which the router, socket and
 * runtime bean tasks read back as a Supplier, so this task must run before them.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;

import java.util.ArrayList;
import java.util.List;

public class VertxCoreProcessor$build_956362597 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {

        Object[] stepObjects = new Object[4];
        startupContext.setCurrentBuildStepName("VertxCoreProcessor.build");
        deploy_0(startupContext, stepObjects);
    }

    public void deploy_0(StartupContext startupContext, Object[] stepObjects) {

        stepObjects[1] = Config.VertxConfiguration;
        stepObjects[2] = new ArrayList();
        stepObjects[3] = stepObjects[2];
        stepObjects[0] = new VertxCoreRecorder();
        startupContext.putValue(
                "proxykey28",
                ((VertxCoreRecorder) stepObjects[0]).configureVertx((VertxConfiguration) stepObjects[1], LaunchMode.valueOf("NORMAL"),
                        (ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext"), (List) stepObjects[3]));
        // The values under "proxykey32" and "proxykey33" are read by the runtime synthetic bean
        // task for its two event loop group keys.
        startupContext.putValue("proxykey32", ((VertxCoreRecorder) stepObjects[0]).mainSupplier());
        startupContext.putValue("proxykey33", ((VertxCoreRecorder) stepObjects[0]).bossSupplier());
    }
}
