/*
 * Builds the basic-auth value from the HTTP build-time config root during the runtime init and
 * stores it under proxykey24.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder;

/**
 * Publishes the supplier of the basic authentication mechanism bean under "proxykey24".
 */
public class HttpSecurityProcessor$initBasicAuth583370107 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {

        Object[] stepObjects = new Object[2];
        startupContext.setCurrentBuildStepName("HttpSecurityProcessor.initBasicAuth");
        deploy_0(startupContext, stepObjects);
    }

    public void deploy_0(StartupContext startupContext, Object[] stepObjects) {

        // The config root in slot 1 and the recorder in slot 0 are both set before the call reads
        // them, so the order in which the slots are filled does not matter.
        stepObjects[1] = Config.HttpBuildTimeConfig;
        stepObjects[0] = new HttpSecurityRecorder();
        startupContext.putValue("proxykey24",
                ((HttpSecurityRecorder) stepObjects[0]).setupBasicAuth((HttpBuildTimeConfig) stepObjects[1]));
    }
}
