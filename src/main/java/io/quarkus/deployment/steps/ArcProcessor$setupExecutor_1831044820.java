/*
 * Passes the worker pool from the thread-pool task to ArC, and reads proxykey31, so it has to run
 * after that task.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.concurrent.ExecutorService;

/**
 * Hands the worker thread pool under "proxykey31" to ArC.
 */
public class ArcProcessor$setupExecutor_1831044820 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {

        // There is one slot, for the recorder, and the step stores nothing back into the context.
        Object[] stepObjects = new Object[1];
        startupContext.setCurrentBuildStepName("ArcProcessor.setupExecutor");
        deploy_0(startupContext, stepObjects);
    }

    public void deploy_0(StartupContext startupContext, Object[] stepObjects) {

        stepObjects[0] = new ArcRecorder();
        ((ArcRecorder) stepObjects[0]).initExecutor((ExecutorService) startupContext.getValue("proxykey31"));
    }
}
