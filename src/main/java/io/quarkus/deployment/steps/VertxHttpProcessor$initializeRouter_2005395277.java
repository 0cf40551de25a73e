/*
 * Creates two routers on the Vert.x supplier stored under "proxykey28" and fills them with health
 * routes. The router stored under "proxykey73" gets five blocking handlers, for /health,
 * /health/live, /health/ready, /health/group and /health/well. After
 * setNonApplicationRedirectHandler("/q/", "/") runs, the router under "proxykey71" gets the same
 * five BasicRoute objects. On that router each route is paired with a redirect handler that is
 * fetched and stored under its own key. The finalize task later mounts "proxykey73" inside
 * "proxykey71" at "/q/".
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthGroupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeLivenessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeReadinessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeWellnessHandler;
import io.quarkus.vertx.http.runtime.BasicRoute;
import io.quarkus.vertx.http.runtime.HandlerType;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.vertx.core.Handler;

import java.util.function.Function;
import java.util.function.Supplier;

public class VertxHttpProcessor$initializeRouter_2005395277 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {

        Object[] stepObjects = new Object[21];
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.initializeRouter");
        deploy_0(startupContext, stepObjects);
    }

    public void deploy_0(StartupContext startupContext, Object[] stepObjects) {

        stepObjects[0] = new VertxHttpRecorder();
        // There are two calls with the same Vert.x supplier, and each result is stored under its
        // own key. "proxykey71" later receives the redirect routes, and "proxykey73" the health
        // handlers.
        startupContext.putValue("proxykey71", ((VertxHttpRecorder) stepObjects[0]).initializeRouter((Supplier) startupContext.getValue("proxykey28")));
        startupContext.putValue("proxykey73", ((VertxHttpRecorder) stepObjects[0]).initializeRouter((Supplier) startupContext.getValue("proxykey28")));
        // Each route pairs a BasicRoute, passed as a Function, with a handler. The route object is
        // kept in an even slot (2, 6, 10, 14, 18) so the matching redirect route can reuse it
        // below.
        stepObjects[1] = new BasicRoute();
        ((BasicRoute) stepObjects[1]).setPath("/health");
        // Slot 2 keeps the /health route object, which is added again below on the other router.
        stepObjects[2] = stepObjects[1];
        stepObjects[3] = new SmallRyeHealthHandler();
        stepObjects[4] = stepObjects[3];
        ((VertxHttpRecorder) stepObjects[0]).addRoute(
                (RuntimeValue) startupContext.getValue("proxykey73"),
                (Function) stepObjects[2],
                (Handler) stepObjects[4],
                HandlerType.valueOf("BLOCKING"));
        // Same pattern as /health, with slots 6 and 8 for the path and the liveness handler.
        stepObjects[5] = new BasicRoute();
        ((BasicRoute) stepObjects[5]).setPath("/health/live");
        stepObjects[6] = stepObjects[5];
        stepObjects[7] = new SmallRyeLivenessHandler();
        stepObjects[8] = stepObjects[7];
        ((VertxHttpRecorder) stepObjects[0]).addRoute(
                (RuntimeValue) startupContext.getValue("proxykey73"),
                (Function) stepObjects[6],
                (Handler) stepObjects[8],
                HandlerType.valueOf("BLOCKING"));
        // Readiness route, whose slot 10 is reused for its redirect below.
        stepObjects[9] = new BasicRoute();
        ((BasicRoute) stepObjects[9]).setPath("/health/ready");
        stepObjects[10] = stepObjects[9];
        stepObjects[11] = new SmallRyeReadinessHandler();
        stepObjects[12] = stepObjects[11];
        ((VertxHttpRecorder) stepObjects[0]).addRoute(
                (RuntimeValue) startupContext.getValue("proxykey73"),
                (Function) stepObjects[10],
                (Handler) stepObjects[12],
                HandlerType.valueOf("BLOCKING"));
        // Group route, whose slot 14 is reused for its redirect below.
        stepObjects[13] = new BasicRoute();
        ((BasicRoute) stepObjects[13]).setPath("/health/group");
        stepObjects[14] = stepObjects[13];
        stepObjects[15] = new SmallRyeHealthGroupHandler();
        stepObjects[16] = stepObjects[15];
        ((VertxHttpRecorder) stepObjects[0]).addRoute(
                (RuntimeValue) startupContext.getValue("proxykey73"),
                (Function) stepObjects[14],
                (Handler) stepObjects[16],
                HandlerType.valueOf("BLOCKING"));
        // Wellness route, the last of the five, whose slot 18 is reused for its redirect below.
        stepObjects[17] = new BasicRoute();
        ((BasicRoute) stepObjects[17]).setPath("/health/well");
        stepObjects[18] = stepObjects[17];
        stepObjects[19] = new SmallRyeWellnessHandler();
        stepObjects[20] = stepObjects[19];
        ((VertxHttpRecorder) stepObjects[0]).addRoute(
                (RuntimeValue) startupContext.getValue("proxykey73"),
                (Function) stepObjects[18],
                (Handler) stepObjects[20],
                HandlerType.valueOf("BLOCKING"));
        ((VertxHttpRecorder) stepObjects[0]).setNonApplicationRedirectHandler("/q/", "/");
        // The redirect handler is fetched only after setNonApplicationRedirectHandler("/q/", "/")
        // has run. Each fetch is stored under its own key and read straight back for the addRoute
        // call that follows.
        startupContext.putValue("proxykey76", ((VertxHttpRecorder) stepObjects[0]).getNonApplicationRedirectHandler());
        ((VertxHttpRecorder) stepObjects[0]).addRoute(
                (RuntimeValue) startupContext.getValue("proxykey71"),
                (Function) stepObjects[2],
                (Handler) startupContext.getValue("proxykey76"),
                HandlerType.valueOf("BLOCKING"));
        // The /health/live route object from slot 6, now paired with a redirect handler on the
        // router under "proxykey71".
        startupContext.putValue("proxykey78", ((VertxHttpRecorder) stepObjects[0]).getNonApplicationRedirectHandler());
        ((VertxHttpRecorder) stepObjects[0]).addRoute(
                (RuntimeValue) startupContext.getValue("proxykey71"),
                (Function) stepObjects[6],
                (Handler) startupContext.getValue("proxykey78"),
                HandlerType.valueOf("BLOCKING"));
        // The /health/ready route object from slot 10, with its redirect handler stored under
        // "proxykey79".
        startupContext.putValue("proxykey79", ((VertxHttpRecorder) stepObjects[0]).getNonApplicationRedirectHandler());
        ((VertxHttpRecorder) stepObjects[0]).addRoute(
                (RuntimeValue) startupContext.getValue("proxykey71"),
                (Function) stepObjects[10],
                (Handler) startupContext.getValue("proxykey79"),
                HandlerType.valueOf("BLOCKING"));
        // The /health/group route object from slot 14, with its redirect handler stored under
        // "proxykey80".
        startupContext.putValue("proxykey80", ((VertxHttpRecorder) stepObjects[0]).getNonApplicationRedirectHandler());
        ((VertxHttpRecorder) stepObjects[0]).addRoute(
                (RuntimeValue) startupContext.getValue("proxykey71"),
                (Function) stepObjects[14],
                (Handler) startupContext.getValue("proxykey80"),
                HandlerType.valueOf("BLOCKING"));
        // The /health/well route object from slot 18, the last of the five redirect routes, with
        // its handler stored under "proxykey81".
        startupContext.putValue("proxykey81", ((VertxHttpRecorder) stepObjects[0]).getNonApplicationRedirectHandler());
        ((VertxHttpRecorder) stepObjects[0]).addRoute(
                (RuntimeValue) startupContext.getValue("proxykey71"),
                (Function) stepObjects[18],
                (Handler) startupContext.getValue("proxykey81"),
                HandlerType.valueOf("BLOCKING"));
    }
}
