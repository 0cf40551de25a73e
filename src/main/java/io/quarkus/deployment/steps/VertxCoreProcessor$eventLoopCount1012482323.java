/*
 * Stores under proxykey20 whatever calculateEventLoopThreads returns for the Vert.x config root,
 * during the runtime init and just before the Vert.x core build task.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;

/**
 * Publishes the supplier of the event loop count under "proxykey20".
 */
public class VertxCoreProcessor$eventLoopCount1012482323 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {

        Object[] stepObjects = new Object[2];
        startupContext.setCurrentBuildStepName("VertxCoreProcessor.eventLoopCount");
        deploy_0(startupContext, stepObjects);
    }

    public void deploy_0(StartupContext startupContext, Object[] stepObjects) {

        // Slot 1 is filled before the recorder in slot 0, and deploy sized the array to exactly
        // these two slots.
        stepObjects[1] = Config.VertxConfiguration;
        stepObjects[0] = new VertxCoreRecorder();
        startupContext.putValue("proxykey20",
                ((VertxCoreRecorder) stepObjects[0]).calculateEventLoopThreads((VertxConfiguration) stepObjects[1]));
    }
}
