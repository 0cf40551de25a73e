/*
 * Finishes the HTTP routing prepared by the router initialization task. It first stores a graceful
 * shutdown handler under "proxykey84", then mounts the router stored under "proxykey73" inside the
 * one under "proxykey71" with the prefix "/q/". Next it builds a one-entry filter list and hands
 * everything to finalizeRouter, including the shutdown handler read back from "proxykey84". Both
 * routers must already be stored, so the initialization task has to run before this one.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.filters.Filters;
import io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter;
import io.vertx.core.Handler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class VertxHttpProcessor$finalizeRouter_617594651 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {

        Object[] stepObjects = new Object[9];
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.finalizeRouter");
        deploy_0(startupContext, stepObjects);
    }

    public void deploy_0(StartupContext startupContext, Object[] stepObjects) {

        stepObjects[0] = new VertxHttpRecorder();
        // This handler is stored before finalizeRouter runs because the same key is read back
        // below and cast to GracefulShutdownFilter. It must be stored first for that read to find
        // it.
        startupContext.putValue("proxykey84", ((VertxHttpRecorder) stepObjects[0]).createGracefulShutdownHandler());
        ((VertxHttpRecorder) stepObjects[0]).mountFrameworkRouter(
                (RuntimeValue) startupContext.getValue("proxykey71"),
                (RuntimeValue) startupContext.getValue("proxykey73"),
                "/q/");
        stepObjects[3] = new ArrayList();
        // A single filter that wraps the handler stored under "proxykey22", with priority 300
        // parsed from a string. It becomes the only entry of the list in slot 3.
        stepObjects[1] = new Filters.SimpleFilter();
        ((Filters.SimpleFilter) stepObjects[1]).setHandler((Handler) startupContext.getValue("proxykey22"));
        ((Filters.SimpleFilter) stepObjects[1]).setPriority(Integer.valueOf("300"));
        stepObjects[2] = stepObjects[1];
        ((Collection) stepObjects[3]).add(stepObjects[2]);
        stepObjects[4] = stepObjects[3];
        stepObjects[5] = Config.LiveReloadConfig;
        // An empty Optional is passed as the sixth argument of finalizeRouter, and a literal null
        // is passed further down the same call.
        stepObjects[6] = Optional.empty();
        stepObjects[7] = Config.HttpConfiguration_2;
        stepObjects[8] = Config.ShutdownConfig;
        ((VertxHttpRecorder) stepObjects[0]).finalizeRouter(
                (BeanContainer) startupContext.getValue("proxykey60"),
                (Consumer) startupContext.getValue("proxykey63"),
                (List) stepObjects[4],
                (Supplier) startupContext.getValue("proxykey28"),
                (LiveReloadConfig) stepObjects[5],
                (Optional) stepObjects[6],
                (RuntimeValue) startupContext.getValue("proxykey71"),
                "/",
                LaunchMode.valueOf("NORMAL"),
                Boolean.valueOf("false"),
                null,
                (HttpConfiguration) stepObjects[7],
                (GracefulShutdownFilter) startupContext.getValue("proxykey84"),
                (ShutdownConfig) stepObjects[8],
                (Executor) startupContext.getValue("proxykey31"));

    }
}
