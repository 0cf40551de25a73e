/*
 * Starts the application once for the whole class, with fixed HTTP settings and the single
 * argument --given, then checks it from outside: health endpoints under /q and their redirects,
 * CORS, 404 and body-size limits, the container's synthetic beans, and requests travelling through
 * two Kafka topics. All tests share the one running instance, its port and its broker. The
 * application is stopped only after the last test.
 */
package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.quarkus.arc.Arc;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.vertx.core.Vertx;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.apache.kafka.common.serialization.StringSerializer;
import org.eclipse.microprofile.config.ConfigProvider;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs the program once, as GeneratedMain does, and tries each of its jobs through HTTP and the
 * Kafka broker that the test command starts.
 */
class ApplicationImplTest {

    /**
     * Both health tests use this list: under /q each path must answer, and without /q it must
     * redirect.
     */
    static final String[] HEALTH_PATHS = { "/health", "/health/live", "/health/ready", "/health/group", "/health/well" };

    static ApplicationImpl application;

    @BeforeAll
    static void start() {
        // These properties are set before construction so the application reads them at start.
        // Port 8081 matches the base URI in get, and the 1K limit is what makes the 2048-byte POST
        // below fail.
        System.setProperty("quarkus.http.port", "8081");
        System.setProperty("quarkus.http.cors", "true");
        System.setProperty("quarkus.http.limits.max-body-size", "1K");
        application = new ApplicationImpl();
        // syntheticBeansAreTheProgramsInstances expects this same array back from the container.
        application.start(new String[] { "--given" });
    }

    @AfterAll
    static void stop() {
        application.stop();
    }

    static HttpResponse<String> call(HttpRequest.Builder request) throws Exception {
        // HttpClient's default policy follows no redirects, so healthPathsRedirectToQ sees the 301
        // itself.
        return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    static HttpRequest.Builder get(String path) {
        return HttpRequest.newBuilder(URI.create("http://localhost:8081" + path));
    }

    @Test
    void healthPathsAnswerUnderQ() throws Exception {
        for (String path : HEALTH_PATHS) {
            // readiness is down until both topics exist on the broker
            HttpResponse<String> response = call(get("/q" + path));
            // The expected status follows the body: a DOWN body must come with 503 and any other
            // body with 200, so the check holds whether or not the topics exist yet.
            assertEquals(response.body().contains("\"status\": \"DOWN\"") ? 503 : 200, response.statusCode(), path);
            assertTrue(response.body().contains("\"checks\""), path);
        }
        HttpResponse<String> live = call(get("/q/health/live"));
        assertEquals(200, live.statusCode());
        assertTrue(live.body().contains("SmallRye Reactive Messaging - liveness check"));
        String ready = call(get("/q/health/ready")).body();
        // Readiness must report both the request and the result topic.
        assertTrue(ready.contains("trusty-explainability-request") && ready.contains("trusty-explainability-result"));
    }

    @Test
    void healthPathsRedirectToQ() throws Exception {
        for (String path : HEALTH_PATHS) {
            HttpResponse<String> response = call(get(path + "?a=b"));
            assertEquals(301, response.statusCode(), path);
            // The query string has to survive the redirect unchanged.
            assertEquals("/q" + path + "?a=b", response.headers().firstValue("location").orElse(null));
        }
    }

    @Test
    void routerAnswersCorsUnknownPathsAndLargeBodies() throws Exception {
        HttpResponse<String> cors = call(get("/q/health").header("Origin", "http://example.org"));
        assertEquals("http://example.org", cors.headers().firstValue("access-control-allow-origin").orElse(null));
        assertEquals(404, call(get("/unknown")).statusCode());
        // 2048 bytes is twice the 1K (1024-byte) limit, so the router must reject the body with
        // 413 before the health handler runs.
        assertEquals(413, call(get("/q/health").POST(HttpRequest.BodyPublishers.ofString("x".repeat(2048))))
                .statusCode());
    }

    @Test
    void syntheticBeansAreTheProgramsInstances() {
        // Vert.x taken from the recorder and Vert.x looked up as a bean must be the very same
        // object.
        assertSame(VertxCoreRecorder.getVertx().get(), Arc.container().instance(Vertx.class).get());
        // ArC 1.11 matches no array bean type in a lookup by type, so this takes the bean by the id it
        // gives the @CommandLineArguments String[] bean
        assertArrayEquals(new String[] { "--given" }, (String[]) Arc.container()
                .instance(Arc.container().bean("c26cecabf326125a2e924d3411ea2f420211d1a6")).get());
    }

    @Test
    void eachRequestGetsItsResult() throws Exception {
        String first = UUID.randomUUID().toString();
        String second = UUID.randomUUID().toString();
        // The wait ends at the second id's success, so the first id's result has to be in the list
        // by then for the test to pass.
        List<String> results = resultsUpTo(second, request(first), request(second));
        assertTrue(results.contains(succeeded(first)));
        assertTrue(results.contains(succeeded(second)));
    }

    @Test
    void badRequestFailsAndTheNextSucceeds() throws Exception {
        String id = UUID.randomUUID().toString();
        // An executionId of 7 is a number, not a string, and the handler reports it as missing.
        // Its failure must come directly before the next request's success. If that success never
        // arrives, indexOf gives -1 and get(-2) throws.
        List<String> results = resultsUpTo(id, "{\"executionId\": 7}", request(id));
        assertEquals("{\"executionId\":null,\"status\":\"FAILED\",\"message\":\"the request has no executionId\"}",
                results.get(results.indexOf(succeeded(id)) - 1));
    }

    static String request(String executionId) {
        return "{\"executionId\": \"" + executionId + "\"}";
    }

    static String succeeded(String executionId) {
        return "{\"executionId\":\"" + executionId + "\",\"status\":\"SUCCEEDED\"}";
    }

    /** Sends the requests in order, then reads all results up to the success of the given execution. */
    static List<String> resultsUpTo(String executionId, String... requests) throws Exception {
        // A fresh group id with earliest reset reads the result topic from its start, so results
        // from earlier tests are in the list too. That is why the tests check with contains and a
        // relative index.
        Map<String, Object> kafka = Map.of("bootstrap.servers",
                ConfigProvider.getConfig().getValue("kafka.bootstrap.servers", String.class),
                "group.id", UUID.randomUUID().toString(), "auto.offset.reset", "earliest");
        try (KafkaProducer<String, String> producer = new KafkaProducer<>(kafka, new StringSerializer(),
                new StringSerializer())) {
            for (String request : requests) {
                // get() blocks until each record is acknowledged, which keeps the requests in
                // order and all sent before reading starts.
                producer.send(new ProducerRecord<>("trusty-explainability-request", request)).get();
            }
        }
        List<String> results = new ArrayList<>();
        try (KafkaConsumer<String, String> consumer = new KafkaConsumer<>(kafka, new StringDeserializer(),
                new StringDeserializer())) {
            consumer.subscribe(List.of("trusty-explainability-result"));
            // The loop is capped at 60 polls, and a poll with nothing to return waits at most one
            // second. A result that never comes therefore ends the wait after about a minute, and
            // the caller's assertion then fails.
            for (int i = 0; i < 60 && !results.contains(succeeded(executionId)); i++) {
                consumer.poll(Duration.ofSeconds(1)).forEach(record -> results.add(record.value()));
            }
        }
        return results;
    }
}
