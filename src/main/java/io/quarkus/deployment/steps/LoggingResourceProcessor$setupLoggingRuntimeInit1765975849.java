/*
 * Configures logging first in the runtime init from the runtime and build-time log config roots,
 * passing three new empty lists and a null RuntimeValue as the remaining arguments.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.logging.LogBuildTimeConfig;
import io.quarkus.runtime.logging.LogConfig;
import io.quarkus.runtime.logging.LoggingSetupRecorder;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets up logging from the log config. Records logged before this step are queued until it runs.
 */
public class LoggingResourceProcessor$setupLoggingRuntimeInit1765975849 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {

        // There are six slots: the recorder at 0, the two config roots at 1 and 2, and the three
        // lists at 3 to 5.
        Object[] stepObjects = new Object[6];
        startupContext.setCurrentBuildStepName("LoggingResourceProcessor.setupLoggingRuntimeInit");
        deploy_0(startupContext, stepObjects);
    }

    public void deploy_0(StartupContext startupContext, Object[] stepObjects) {

        stepObjects[1] = Config.LogConfig;
        stepObjects[2] = Config.LogBuildTimeConfig;
        // Each list is its own fresh ArrayList rather than one shared instance, so this step
        // passes no entries through any of them.
        stepObjects[3] = new ArrayList();
        stepObjects[4] = new ArrayList();
        stepObjects[5] = new ArrayList();
        stepObjects[0] = new LoggingSetupRecorder();
        ((LoggingSetupRecorder) stepObjects[0]).initializeLogging(
                (LogConfig) stepObjects[1],
                (LogBuildTimeConfig) stepObjects[2],
                (List) stepObjects[3],
                (List) stepObjects[4],
                (List) stepObjects[5],
                (RuntimeValue) null);
    }
}
