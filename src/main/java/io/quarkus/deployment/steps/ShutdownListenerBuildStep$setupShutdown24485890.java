/*
 * Wraps the one value read from proxykey84 in a new list and gives it to
 * ShutdownRecorder.setListeners together with the shutdown config root, during the runtime init.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.runtime.shutdown.ShutdownRecorder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Hands the graceful shutdown handler that finalizeRouter stored under "proxykey84" to the
 * graceful shutdown, which waits for it up to the configured timeout.
 */
public class ShutdownListenerBuildStep$setupShutdown24485890 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {

        Object[] stepObjects = new Object[3];
        startupContext.setCurrentBuildStepName("ShutdownListenerBuildStep.setupShutdown");
        deploy_0(startupContext, stepObjects);
    }

    public void deploy_0(StartupContext startupContext, Object[] stepObjects) {

        // The list has exactly one element, the context value as stored; it is added through a raw
        // Collection, so no element type is checked.
        stepObjects[1] = new ArrayList();
        ((Collection) stepObjects[1]).add(startupContext.getValue("proxykey84"));
        stepObjects[2] = Config.ShutdownConfig;
        // The recorder is created after its arguments, which is harmless because every slot is set
        // before setListeners reads them.
        stepObjects[0] = new ShutdownRecorder();
        ((ShutdownRecorder) stepObjects[0]).setListeners((List) stepObjects[1], (ShutdownConfig) stepObjects[2]);
    }
}
