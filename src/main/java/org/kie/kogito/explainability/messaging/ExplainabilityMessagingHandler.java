/*
 * Reads each request from the incoming channel, builds one result object and pushes its JSON text
 * into eventSubject, which the outgoing channel publishes, then acknowledges the request.
 * eventSubject is the only state the two channel methods share, and each handleMessage call that
 * completes emits exactly one result.
 */
package org.kie.kogito.explainability.messaging;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import io.smallrye.mutiny.operators.multi.processors.UnicastProcessor;

import java.util.concurrent.CompletionStage;

import javax.enterprise.context.ApplicationScoped;

import org.eclipse.microprofile.reactive.messaging.Acknowledgment;
import org.eclipse.microprofile.reactive.messaging.Incoming;
import org.eclipse.microprofile.reactive.messaging.Message;
import org.eclipse.microprofile.reactive.messaging.Outgoing;
import org.reactivestreams.Publisher;

/**
 * Answers each explainability request with one result: SUCCEEDED for a JSON object with a
 * non-empty string executionId, FAILED with the reason for anything else.
 */
@ApplicationScoped
public class ExplainabilityMessagingHandler {

    /**
     * One mapper is shared by all messages, since an ObjectMapper may be used concurrently once it
     * is configured.
     */
    private final ObjectMapper objectMapper = new ObjectMapper();

    // keeps the results until the outgoing channel subscribes
    private final UnicastProcessor<String> eventSubject = UnicastProcessor.create();

    @Incoming("trusty-explainability-request")
    @Acknowledgment(Acknowledgment.Strategy.MANUAL)
    public CompletionStage<Void> handleMessage(Message<String> message) {
        ObjectNode result = objectMapper.createObjectNode();
        String error = null;
        try {
            JsonNode request = objectMapper.readTree(message.getPayload());
            // path never returns null: an absent field, or a request that is not an object, gives
            // a missing node, and a missing node is not textual.
            JsonNode executionId = request.path("executionId");
            if (!request.isObject()) {
                error = "the request is not a JSON object";
            } else if (!executionId.isTextual() || executionId.asText().isEmpty()) {
                error = "the request has no executionId";
            }
            // For example, {"executionId":"e1"} gives {"executionId":"e1","status":"SUCCEEDED"}.
            // {"executionId":5} puts a null id and fails. {"executionId":""} keeps "" but fails as
            // having no executionId.
            result.put("executionId", executionId.isTextual() ? executionId.asText() : null);
        } catch (JsonProcessingException | IllegalArgumentException e) {
            result.putNull("executionId");
            error = "the request is not JSON";
        }
        result.put("status", error == null ? "SUCCEEDED" : "FAILED");
        if (error != null) {
            result.put("message", error);
        }
        // The result is queued before the ack is requested, and the returned ack stage is what
        // acknowledges the message under the MANUAL strategy.
        eventSubject.onNext(result.toString());
        return message.ack();
    }

    @Outgoing("trusty-explainability-result")
    public Publisher<String> getEventPublisher() {
        return eventSubject;
    }
}
