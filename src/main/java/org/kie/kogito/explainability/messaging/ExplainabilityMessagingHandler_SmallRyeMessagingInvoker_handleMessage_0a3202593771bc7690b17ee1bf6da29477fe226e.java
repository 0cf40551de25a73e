/*
 * Adapts the handler's message method to the mediator's Invoker interface: each invoke passes its
 * first argument on as a Message and returns the handler's result unchanged.
 */
package org.kie.kogito.explainability.messaging;

import io.smallrye.reactive.messaging.Invoker;

import org.eclipse.microprofile.reactive.messaging.Message;

/**
 * Calls {@link ExplainabilityMessagingHandler#handleMessage(Message)} for its mediator, as the
 * Quarkus build generates it.
 */
public class ExplainabilityMessagingHandler_SmallRyeMessagingInvoker_handleMessage_0a3202593771bc7690b17ee1bf6da29477fe226e implements Invoker {

    private final ExplainabilityMessagingHandler beanInstance;

    public ExplainabilityMessagingHandler_SmallRyeMessagingInvoker_handleMessage_0a3202593771bc7690b17ee1bf6da29477fe226e(Object beanInstance) {
        this.beanInstance = (ExplainabilityMessagingHandler) beanInstance;
    }

    @Override
    public Object invoke(Object... args) {
        // Only args[0] is read, so extra arguments are ignored; an empty array throws
        // ArrayIndexOutOfBoundsException, and a non-Message argument throws ClassCastException.
        return beanInstance.handleMessage((Message) args[0]);
    }
}
