/*
 * Builds the CORS handler from the runtime HTTP config and stores it under proxykey22, after
 * context propagation and before the router tasks of the runtime init.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.cors.CORSRecorder;

/**
 * Publishes the CORS filter handler under "proxykey22"; it is null unless CORS is enabled.
 */
public class VertxHttpProcessor$cors_1956812358 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {

        Object[] stepObjects = new Object[2];
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.cors");
        deploy_0(startupContext, stepObjects);
    }

    public void deploy_0(StartupContext startupContext, Object[] stepObjects) {

        // HttpConfiguration_2 is the runtime HTTP root, not the build-time root that the
        // basic-auth task uses.
        stepObjects[1] = Config.HttpConfiguration_2;
        stepObjects[0] = new CORSRecorder();
        startupContext.putValue("proxykey22",
                ((CORSRecorder) stepObjects[0]).corsHandler((HttpConfiguration) stepObjects[1]));
    }
}
