/*
 * Runs first in the static init: it builds the value stored under proxykey43 from the Jackson
 * build-time config root.
 */
package io.quarkus.deployment.steps;

import io.quarkus.jackson.runtime.JacksonBuildTimeConfig;
import io.quarkus.jackson.runtime.JacksonRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

/**
 * Creates the supplier of the Jackson config-support bean, which the static synthetic-bean task reads
 * from "proxykey43".
 */
public class JacksonProcessor$pushConfigurationBean290634148 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {

        Object[] stepObjects = new Object[2];
        startupContext.setCurrentBuildStepName("JacksonProcessor.pushConfigurationBean");
        deploy_0(startupContext, stepObjects);
    }

    public void deploy_0(StartupContext startupContext, Object[] stepObjects) {

        // The root comes from a static field of Config, which Config.ensureInitialized filled
        // before any task ran.
        stepObjects[1] = Config.JacksonBuildTimeConfig;
        stepObjects[0] = new JacksonRecorder();
        startupContext.putValue("proxykey43",
                ((JacksonRecorder) stepObjects[0]).jacksonConfigSupport((JacksonBuildTimeConfig) stepObjects[1]));
    }
}
