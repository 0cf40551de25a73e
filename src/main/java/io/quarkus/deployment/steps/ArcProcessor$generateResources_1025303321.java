/*
 * Builds the ArC container during the static init, wraps it as a bean container with a new empty
 * list, and stores that under proxykey60, where the startup-event task later reads it.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the ArC container from the generated beans and publishes the bean container under
 * "proxykey60".
 */
public class ArcProcessor$generateResources_1025303321 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {

        // There are three slots, for the recorder, the container and the list, and deploy_0 fills
        // exactly these indexes.
        Object[] stepObjects = new Object[3];
        startupContext.setCurrentBuildStepName("ArcProcessor.generateResources");
        deploy_0(startupContext, stepObjects);
    }

    public void deploy_0(StartupContext startupContext, Object[] stepObjects) {
        try {
            stepObjects[0] = new ArcRecorder();
            stepObjects[1] = ((ArcRecorder) stepObjects[0]).getContainer(
                    (ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext"));
            stepObjects[2] = new ArrayList();
            startupContext.putValue("proxykey60", ((ArcRecorder) stepObjects[0]).initBeanContainer(
                    (ArcContainer) stepObjects[1], (List) stepObjects[2]));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Rethrows any throwable unchanged without declaring it. T is inferred as RuntimeException at
     * the call site and the cast is erased, so checked exceptions pass through. The return type
     * exists only so callers can write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
