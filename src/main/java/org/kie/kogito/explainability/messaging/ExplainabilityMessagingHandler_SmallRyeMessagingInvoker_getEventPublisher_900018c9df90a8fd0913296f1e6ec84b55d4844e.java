/*
 * Exposes the handler's event publisher to a messaging mediator: each invoke call ignores its
 * arguments and returns whatever getEventPublisher returns.
 */
package org.kie.kogito.explainability.messaging;

import io.smallrye.reactive.messaging.Invoker;

/**
 * Calls {@link ExplainabilityMessagingHandler#getEventPublisher()} for its mediator, as the Quarkus build
 * generates it.
 */
public class ExplainabilityMessagingHandler_SmallRyeMessagingInvoker_getEventPublisher_900018c9df90a8fd0913296f1e6ec84b55d4844e implements Invoker {

    private final ExplainabilityMessagingHandler beanInstance;

    public ExplainabilityMessagingHandler_SmallRyeMessagingInvoker_getEventPublisher_900018c9df90a8fd0913296f1e6ec84b55d4844e(Object beanInstance) {
        // The cast runs once, so a bean of any other type fails here with ClassCastException
        // rather than on the first invoke.
        this.beanInstance = (ExplainabilityMessagingHandler) beanInstance;
    }

    @Override
    public Object invoke(Object... args) {
        return beanInstance.getEventPublisher();
    }
}
