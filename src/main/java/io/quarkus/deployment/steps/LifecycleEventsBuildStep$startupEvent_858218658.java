/*
 * Runs late in the runtime init, after the shutdown task. It takes the bean container the static
 * init stored under proxykey60, together with the shared shutdown context, and hands both to
 * ArcRecorder.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

/**
 * Fires the startup event, which starts the messaging mediators, and registers the shutdown event.
 */
public class LifecycleEventsBuildStep$startupEvent_858218658 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {

        Object[] stepObjects = new Object[1];
        startupContext.setCurrentBuildStepName("LifecycleEventsBuildStep.startupEvent");
        deploy_0(startupContext, stepObjects);
    }

    public void deploy_0(StartupContext startupContext, Object[] stepObjects) {

        // The shutdown context is read under the class name of ShutdownContext, which is the same
        // key the thread-pool and container tasks use.
        stepObjects[0] = new ArcRecorder();
        ((ArcRecorder) stepObjects[0]).handleLifecycleEvents(
                (ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext"),
                (BeanContainer) startupContext.getValue("proxykey60"));
    }
}
