/*
 * Builds one SmallRyeConfig during class initialization and installs it for Quarkus and for
 * MicroProfile's resolver on the context class loader. It then fills each config root from that
 * config and publishes the roots as static fields, which the startup tasks read. Each root is
 * filled only after both registrations, and nothing assigns the fields again.
 */
package io.quarkus.runtime.generated;

import io.quarkus.jackson.runtime.JacksonBuildTimeConfig;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.configuration.ConfigInstantiator;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.configuration.QuarkusConfigFactory;
import io.quarkus.runtime.logging.LogBuildTimeConfig;
import io.quarkus.runtime.logging.LogConfig;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.HttpHostConfigSource;
import io.smallrye.config.SmallRyeConfig;

import org.eclipse.microprofile.config.spi.ConfigProviderResolver;

/**
 * The config roots the startup tasks read, as the Quarkus build generates them: read once from
 * application.properties, system properties and the environment.
 */
public final class Config {

    public static VertxConfiguration VertxConfiguration;
    public static HttpConfiguration HttpConfiguration_2;
    public static HttpBuildTimeConfig HttpBuildTimeConfig;
    public static LiveReloadConfig LiveReloadConfig;
    public static ShutdownConfig ShutdownConfig;
    public static ThreadPoolConfig ThreadPoolConfig;
    public static JacksonBuildTimeConfig JacksonBuildTimeConfig;
    public static LogConfig LogConfig;
    public static LogBuildTimeConfig LogBuildTimeConfig;

    static {
        // HttpHostConfigSource gets ordinal Integer.MIN_VALUE, the lowest possible, so any other
        // source that sets the same property wins over it.
        SmallRyeConfig config = ConfigUtils.configBuilder(true)
                .withSources(new HttpHostConfigSource(Integer.MIN_VALUE))
                .build();
        QuarkusConfigFactory.setConfig(config);
        // Registering under the context class loader makes ConfigProvider.getConfig() return this
        // same instance for that loader.
        ConfigProviderResolver.instance().registerConfig(config, Thread.currentThread().getContextClassLoader());
        VertxConfiguration = root(new VertxConfiguration());
        HttpConfiguration_2 = root(new HttpConfiguration());
        HttpBuildTimeConfig = root(new HttpBuildTimeConfig());
        LiveReloadConfig = root(new LiveReloadConfig());
        ShutdownConfig = root(new ShutdownConfig());
        ThreadPoolConfig = root(new ThreadPoolConfig());
        JacksonBuildTimeConfig = root(new JacksonBuildTimeConfig());
        LogConfig = root(new LogConfig());
        LogBuildTimeConfig = root(new LogBuildTimeConfig());
    }

    /**
     * Calling any static method triggers class initialization, so the first call runs the static
     * block and later calls do nothing.
     */
    public static void ensureInitialized() {
    }

    private static <T> T root(T root) {
        // handleObject fills the passed object in place, and root returns that same instance so
        // each field is assigned in one line.
        ConfigInstantiator.handleObject(root);
        return root;
    }
}
