/*
 * Starts the HTTP server at startup by calling VertxHttpRecorder.startServer. It passes the Vert.x
 * supplier stored under "proxykey28", the shutdown context, and the build-time and runtime HTTP
 * configuration. It also passes NORMAL launch mode, the flags false and true, a supplier stored
 * under "proxykey20" and an empty string. Any exception from the call is rethrown unchanged
 * through sneakyThrow.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

import java.util.function.Supplier;

public class VertxHttpProcessor$openSocket_2064782366 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {

        Object[] stepObjects = new Object[3];
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.openSocket");
        deploy_0(startupContext, stepObjects);
    }

    public void deploy_0(StartupContext startupContext, Object[] stepObjects) {
        // Whatever startServer throws, checked or not, leaves deploy_0 unchanged through
        // sneakyThrow, even though the method declares no exceptions.
        try {
            stepObjects[1] = Config.HttpBuildTimeConfig;
            stepObjects[2] = Config.HttpConfiguration_2;
            stepObjects[0] = new VertxHttpRecorder();
            ((VertxHttpRecorder) stepObjects[0]).startServer(
                    (Supplier) startupContext.getValue("proxykey28"),
                    (ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext"),
                    (HttpBuildTimeConfig) stepObjects[1],
                    (HttpConfiguration) stepObjects[2],
                    LaunchMode.valueOf("NORMAL"),
                    Boolean.valueOf("false"),
                    Boolean.valueOf("true"),
                    (Supplier) startupContext.getValue("proxykey20"),
                    "");
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The erased cast rethrows the same Throwable without wrapping it. The RuntimeException return
     * type only lets the caller write throw before the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

}
