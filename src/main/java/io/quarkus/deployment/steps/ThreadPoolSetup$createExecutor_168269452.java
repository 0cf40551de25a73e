/*
 * Creates the pool from the thread-pool config root, the shared shutdown context and the NORMAL
 * launch mode. It stores the result under proxykey31, which the ArC executor task and the
 * context-propagation task read afterwards.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.generated.Config;

/**
 * Creates the worker thread pool and publishes it under "proxykey31".
 */
public class ThreadPoolSetup$createExecutor_168269452 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {

        Object[] stepObjects = new Object[2];
        startupContext.setCurrentBuildStepName("ThreadPoolSetup.createExecutor");
        deploy_0(startupContext, stepObjects);
    }

    public void deploy_0(StartupContext startupContext, Object[] stepObjects) {

        stepObjects[1] = Config.ThreadPoolConfig;
        stepObjects[0] = new ExecutorRecorder();
        // LaunchMode.valueOf looks up the enum constant by exact name and matches the mode
        // ApplicationImpl sets in its static init; a misspelt name would throw
        // IllegalArgumentException.
        startupContext.putValue("proxykey31", ((ExecutorRecorder) stepObjects[0]).setupRunTime(
                (ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext"),
                (ThreadPoolConfig) stepObjects[1],
                LaunchMode.valueOf("NORMAL")));
    }
}
