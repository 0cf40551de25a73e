/*
 * Builds two mediator configurations for one bean and registers them with the reactive messaging
 * recorder at startup. deploy names the step and gives a fresh nine-slot array to deploy_0.
 * deploy_0 fills the slots in order: a producer configuration for an outgoing channel, then a
 * subscriber configuration for an incoming channel, then the list that holds both. That list and
 * the bean container stored earlier under "proxykey60" go to registerMediators, so the task that
 * stores that key must run first. Any failure, including a class that cannot be loaded, is
 * rethrown unchanged through sneakyThrow.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.reactivemessaging.runtime.QuarkusMediatorConfiguration;
import io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingRecorder;
import io.smallrye.reactive.messaging.MediatorConfiguration;
import io.smallrye.reactive.messaging.Shape;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.microprofile.reactive.messaging.Acknowledgment;

public class SmallRyeReactiveMessagingProcessor$build1993896932 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {

        // Nine slots, indices 0 through 8. deploy_0 writes index 8 as its highest slot, so a
        // layout with more entries needs a larger array or it throws
        // ArrayIndexOutOfBoundsException.
        Object[] stepObjects = new Object[9];
        // The step name is set before any work, so it is already current if deploy_0 fails.
        startupContext.setCurrentBuildStepName("SmallRyeReactiveMessagingProcessor.build");
        deploy_0(startupContext, stepObjects);
    }

    public void deploy_0(StartupContext startupContext, Object[] stepObjects) {
        // Class.forName can throw ClassNotFoundException, a checked exception. Catching Throwable
        // and passing it to sneakyThrow lets it leave deploy_0, which declares no exceptions.
        try {
            // The list is created first but filled only after both configurations are complete,
            // producer first and subscriber second.
            stepObjects[7] = new ArrayList<>();
            stepObjects[2] = new QuarkusMediatorConfiguration();
            // An empty parameter array marks the producer method as taking no arguments, which
            // matches consumption NONE set below.
            stepObjects[1] = new Class[] {};
            ((QuarkusMediatorConfiguration) stepObjects[2])
                    .setOutgoing("trusty-explainability-result");
            ((QuarkusMediatorConfiguration) stepObjects[2])
                    .setParameterTypes((Class[]) stepObjects[1]);
            ((QuarkusMediatorConfiguration) stepObjects[2])
                    .setShape(Shape.valueOf("PUBLISHER"));
            ((QuarkusMediatorConfiguration) stepObjects[2])
                    .setProduction(MediatorConfiguration.Production.valueOf("STREAM_OF_PAYLOAD"));
            ((QuarkusMediatorConfiguration) stepObjects[2])
                    .setMethodName("getEventPublisher");
            ((QuarkusMediatorConfiguration) stepObjects[2])
                    .setConsumption(MediatorConfiguration.Consumption.valueOf("NONE"));
            ((QuarkusMediatorConfiguration) stepObjects[2])
                    .setUseBuilderTypes(Boolean.valueOf("false"));
            ((QuarkusMediatorConfiguration) stepObjects[2])
                    .setBlocking(Boolean.valueOf("false"));
            ((QuarkusMediatorConfiguration) stepObjects[2])
                    .setInvokerClass((Class) Class
                            .forName(
                                    "org.kie.kogito.explainability.messaging.ExplainabilityMessagingHandler_SmallRyeMessagingInvoker_getEventPublisher_900018c9df90a8fd0913296f1e6ec84b55d4844e",
                                    true, Thread.currentThread().getContextClassLoader()));
            ((QuarkusMediatorConfiguration) stepObjects[2])
                    .setBlockingExecutionOrdered(Boolean.valueOf("false"));
            ((QuarkusMediatorConfiguration) stepObjects[2])
                    .setBeanId("c25940760e71e843976fdfa500e5945b9a1ce6f8");
            ((QuarkusMediatorConfiguration) stepObjects[2])
                    .setReturnType(Class.forName("org.reactivestreams.Publisher", true,
                            Thread.currentThread().getContextClassLoader()));
            ((QuarkusMediatorConfiguration) stepObjects[2])
                    .setAcknowledgment(Acknowledgment.Strategy.valueOf("POST_PROCESSING"));
            // Slot 3 is another reference to the same producer configuration, not a copy, and the
            // list receives that reference.
            stepObjects[3] = stepObjects[2];
            // The subscriber configuration has the same bean id as the producer. Every
            // Enum.valueOf call here throws IllegalArgumentException for a name its enum lacks,
            // and that exception also leaves through sneakyThrow.
            stepObjects[5] = new QuarkusMediatorConfiguration();
            // A one-element array: the handling method takes a single Message argument, which
            // matches consumption MESSAGE. setIngestedPayloadType separately records String as the
            // payload type.
            stepObjects[4] = new Class[] {
                    Class.forName("org.eclipse.microprofile.reactive.messaging.Message", true,
                            Thread.currentThread().getContextClassLoader()) };
            ((Collection) ((QuarkusMediatorConfiguration) stepObjects[5]).getIncoming())
                    .add("trusty-explainability-request");
            ((QuarkusMediatorConfiguration) stepObjects[5])
                    .setParameterTypes((Class[]) stepObjects[4]);
            ((QuarkusMediatorConfiguration) stepObjects[5])
                    .setShape(Shape.valueOf("SUBSCRIBER"));
            ((QuarkusMediatorConfiguration) stepObjects[5])
                    .setProduction(MediatorConfiguration.Production.valueOf("NONE"));
            ((QuarkusMediatorConfiguration) stepObjects[5])
                    .setIngestedPayloadType(Class.forName("java.lang.String", true,
                            Thread.currentThread().getContextClassLoader()));
            ((QuarkusMediatorConfiguration) stepObjects[5])
                    .setMethodName("handleMessage");
            ((QuarkusMediatorConfiguration) stepObjects[5])
                    .setConsumption(MediatorConfiguration.Consumption.valueOf("MESSAGE"));
            ((QuarkusMediatorConfiguration) stepObjects[5])
                    .setUseBuilderTypes(Boolean.valueOf("false"));
            ((QuarkusMediatorConfiguration) stepObjects[5])
                    .setBlocking(Boolean.valueOf("false"));
            ((QuarkusMediatorConfiguration) stepObjects[5])
                    .setInvokerClass((Class) Class
                            .forName(
                                    "org.kie.kogito.explainability.messaging.ExplainabilityMessagingHandler_SmallRyeMessagingInvoker_handleMessage_0a3202593771bc7690b17ee1bf6da29477fe226e",
                                    true, Thread.currentThread().getContextClassLoader()));
            ((QuarkusMediatorConfiguration) stepObjects[5])
                    .setBlockingExecutionOrdered(Boolean.valueOf("false"));
            ((QuarkusMediatorConfiguration) stepObjects[5])
                    .setBeanId("c25940760e71e843976fdfa500e5945b9a1ce6f8");
            ((QuarkusMediatorConfiguration) stepObjects[5])
                    .setReturnType(Class.forName("java.util.concurrent.CompletionStage", true,
                            Thread.currentThread().getContextClassLoader()));
            ((QuarkusMediatorConfiguration) stepObjects[5])
                    .setAcknowledgment(Acknowledgment.Strategy.valueOf("MANUAL"));
            // Alias of slot 5, as slot 3 is for the producer.
            stepObjects[6] = stepObjects[5];
            ((Collection) stepObjects[7]).add(stepObjects[3]);
            ((Collection) stepObjects[7]).add(stepObjects[6]);
            // Slot 8 refers to the same list, so the list that is registered holds both
            // configurations in the order they were added.
            stepObjects[8] = stepObjects[7];
            // The recorder is created only after every argument is built. The bean container is
            // the value an earlier task stored under "proxykey60".
            stepObjects[0] = new SmallRyeReactiveMessagingRecorder();
            ((SmallRyeReactiveMessagingRecorder) stepObjects[0]).registerMediators(
                    (List) stepObjects[8],
                    (BeanContainer) startupContext.getValue("proxykey60"));

        } catch (Throwable t) {
            // sneakyThrow never returns. The throw keyword here only makes this statement end the
            // block under the language's reachability rules.
            throw sneakyThrow(t);
        }
    }

    /**
     * At the call site T is inferred as RuntimeException and the cast is erased, so the original
     * Throwable, checked or not, is thrown as it is without being wrapped.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
