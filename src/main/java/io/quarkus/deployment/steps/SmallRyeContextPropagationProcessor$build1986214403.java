/*
 * Builds the managed-executor value on the same worker pool that ArC receives and stores it under
 * proxykey39, so it has to run after the thread-pool task that stores proxykey31.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;

import java.util.concurrent.ExecutorService;

/**
 * Publishes the supplier of the managed executor bean, over the pool under "proxykey31", under
 * "proxykey39".
 */
public class SmallRyeContextPropagationProcessor$build1986214403 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {

        Object[] stepObjects = new Object[1];
        startupContext.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.build");
        deploy_0(startupContext, stepObjects);
    }

    public void deploy_0(StartupContext startupContext, Object[] stepObjects) {

        stepObjects[0] = new SmallRyeContextPropagationRecorder();
        // proxykey31 is read while the arguments are evaluated, before initializeManagedExecutor
        // runs and before proxykey39 is written.
        startupContext.putValue("proxykey39", ((SmallRyeContextPropagationRecorder) stepObjects[0])
                .initializeManagedExecutor((ExecutorService) startupContext.getValue("proxykey31")));
    }
}
