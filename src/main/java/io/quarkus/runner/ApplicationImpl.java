/*
 * Runs the startup tasks against a single StartupContext, which tasks use to pass values to one
 * another under string keys. A task that reads a key therefore has to come after the task that
 * stores it. Both the static initializer and doStart close the context and rethrow wrapped if any
 * task fails.
 */
package io.quarkus.runner;

import io.quarkus.bootstrap.logging.InitialConfigurator;
import io.quarkus.bootstrap.runner.Timing;
import io.quarkus.deployment.steps.*;
import io.quarkus.dev.appstate.ApplicationStateNotification;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.configuration.ProfileManager;
import io.quarkus.runtime.generated.Config;

import java.util.logging.Handler;

import org.jboss.logmanager.handlers.ConsoleHandler;

/**
 * The application, as the Quarkus build generates it: the static init runs the STATIC_INIT
 * startup tasks, {@link #doStart} the RUNTIME_INIT ones, each in the order of its build steps, and
 * {@link #doStop} runs the shutdown tasks they registered.
 */
public class ApplicationImpl extends Application {

    /**
     * Assigned before any task runs, so doStart and doStop use the same context even when a
     * static-init task has failed.
     */
    public static StartupContext STARTUP_CONTEXT;

    static {
        // Set before anything touches java.util.logging, because the JDK LogManager reads this
        // property once, when it is first initialized.
        System.setProperty("java.util.logging.manager", "org.jboss.logmanager.LogManager");
        ProfileManager.setLaunchMode(LaunchMode.NORMAL);
        Timing.staticInitStarted();
        // Calling the empty method forces Config's static initializer, so every config root is
        // read before any task uses one.
        Config.ensureInitialized();
        StartupContext startupContext = new StartupContext();
        STARTUP_CONTEXT = startupContext;
        try {
            // The Jackson and validator tasks store proxykey43 and proxykey47 before the
            // synthetic-bean task runs, and the container under proxykey60 exists before the
            // messaging task runs.
            new JacksonProcessor$pushConfigurationBean290634148().deploy(startupContext);
            new HibernateValidatorProcessor$registerAdditionalBeans1546186032().deploy(startupContext);
            new SyntheticBeansProcessor$initStatic1190120725().deploy(startupContext);
            new ArcProcessor$generateResources_1025303321().deploy(startupContext);
            new SmallRyeReactiveMessagingProcessor$build1993896932().deploy(startupContext);
        } catch (Throwable t) {
            ApplicationStateNotification.notifyStartupFailed(t);
            startupContext.close();
            // Throwing here fails class initialization: the first use sees
            // ExceptionInInitializerError, and later uses see NoClassDefFoundError.
            throw new RuntimeException("Failed to start quarkus", t);
        }
    }

    @Override
    protected final void doStart(String[] args) {
        Timing.mainStarted();
        StartupContext startupContext = STARTUP_CONTEXT;
        // The arguments are stored before any runtime task runs.
        startupContext.setCommandLineArguments(args);
        try {
            // proxykey31 is created before the ArC executor and context-propagation tasks read it,
            // and the shutdown task that reads proxykey84 runs after the router tasks.
            new LoggingResourceProcessor$setupLoggingRuntimeInit1765975849().deploy(startupContext);
            new ThreadPoolSetup$createExecutor_168269452().deploy(startupContext);
            new ArcProcessor$setupExecutor_1831044820().deploy(startupContext);
            new VertxCoreProcessor$eventLoopCount1012482323().deploy(startupContext);
            new VertxCoreProcessor$build_956362597().deploy(startupContext);
            new HttpSecurityProcessor$initBasicAuth583370107().deploy(startupContext);
            new SmallRyeContextPropagationProcessor$build1986214403().deploy(startupContext);
            new SyntheticBeansProcessor$initRuntime_975230615().deploy(startupContext);
            new VertxHttpProcessor$cors_1956812358().deploy(startupContext);
            new VertxHttpProcessor$initializeRouter_2005395277().deploy(startupContext);
            new VertxHttpProcessor$finalizeRouter_617594651().deploy(startupContext);
            new ShutdownListenerBuildStep$setupShutdown24485890().deploy(startupContext);
            new LifecycleEventsBuildStep$startupEvent_858218658().deploy(startupContext);
            // The socket opens last, after the startup event, and the startup time is printed only
            // if every task before it succeeded.
            new VertxHttpProcessor$openSocket_2064782366().deploy(startupContext);
            Timing.printStartupTime(getName(), "1.0-SNAPSHOT", "1.11.7.Final",
                    "cdi, hibernate-validator, mutiny, smallrye-context-propagation, smallrye-health, "
                            + "smallrye-reactive-messaging, smallrye-reactive-messaging-kafka, vertx, vertx-web",
                    ProfileManager.getActiveProfile(), false);
        } catch (Throwable t) {
            // a failure before logging was set up is written to the console, not left in the queue
            if (!InitialConfigurator.DELAYED_HANDLER.isActivated()) {
                InitialConfigurator.DELAYED_HANDLER.setHandlers(new Handler[] { new ConsoleHandler() });
            }
            startupContext.close();
            throw new RuntimeException("Failed to start quarkus", t);
        }
    }

    @Override
    protected final void doStop() {
        // Closes the same context doStart used; class initialization finished before any instance
        // existed, so the field is set.
        STARTUP_CONTEXT.close();
    }

    @Override
    public String getName() {
        // A fixed name, also passed into the startup-time message.
        return "explainability-service";
    }
}
