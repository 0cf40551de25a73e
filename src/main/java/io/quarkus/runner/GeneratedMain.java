package io.quarkus.runner;

import io.quarkus.runtime.Quarkus;

/**
 * The program's entry point, as the Quarkus build generates it: runs {@link ApplicationImpl}
 * until it is stopped.
 */
public class GeneratedMain {

    public static void main(String[] args) {
        // Starts ApplicationImpl and returns once the application is stopped.
        Quarkus.run(args);
    }
}
