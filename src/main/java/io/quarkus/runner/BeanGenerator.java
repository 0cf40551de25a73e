/*
 * Indexes the listed classes one by one and two library jars whole, hands the index to ArC's
 * BeanProcessor along with eight synthetic beans, and writes what it generates into the output
 * directory. Each synthetic bean is created at runtime by generated code that fetches a supplier
 * from ArcRecorder's static supplierMap. The key it fetches is computed here from the
 * implementation class and the qualifier, so that map must hold the key before the bean is first
 * created.
 */
package io.quarkus.runner;

import io.netty.channel.EventLoopGroup;
import io.quarkus.arc.processor.BeanArchives;
import io.quarkus.arc.processor.BeanConfigurator;
import io.quarkus.arc.processor.BeanProcessor;
import io.quarkus.arc.processor.BeanRegistrar;
import io.quarkus.arc.processor.ResourceOutput;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.arc.runtime.LifecycleEventRunner;
import io.quarkus.gizmo.FieldDescriptor;
import io.quarkus.gizmo.MethodDescriptor;
import io.quarkus.gizmo.ResultHandle;
import io.quarkus.hibernate.validator.runtime.jaxrs.ResteasyConfigSupport;
import io.quarkus.jackson.runtime.JacksonConfigSupport;
import io.quarkus.netty.BossEventLoopGroup;
import io.quarkus.netty.MainEventLoopGroup;
import io.quarkus.runtime.annotations.CommandLineArguments;
import io.quarkus.runtime.util.HashUtil;
import io.quarkus.smallrye.reactivemessaging.runtime.QuarkusWorkerPoolRegistry;
import io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingLifecycle;
import io.quarkus.vertx.http.runtime.RouterProducer;
import io.quarkus.vertx.http.runtime.security.BasicAuthenticationMechanism;
import io.quarkus.vertx.http.runtime.security.HttpAuthenticationMechanism;
import io.quarkus.vertx.runtime.VertxProducer;
import io.smallrye.config.inject.ConfigProducer;
import io.smallrye.context.SmallRyeManagedExecutor;
import io.smallrye.health.SmallRyeHealthReporter;
import io.smallrye.health.api.HealthGroup;
import io.smallrye.health.api.HealthGroups;
import io.smallrye.health.api.Wellness;
import io.smallrye.reactive.messaging.MediatorFactory;
import io.smallrye.reactive.messaging.connectors.ExecutionHolder;
import io.smallrye.reactive.messaging.connectors.WorkerPoolRegistry;
import io.smallrye.reactive.messaging.extension.ChannelProducer;
import io.smallrye.reactive.messaging.extension.HealthCenter;
import io.smallrye.reactive.messaging.extension.MediatorManager;
import io.smallrye.reactive.messaging.health.SmallRyeReactiveMessagingLivenessCheck;
import io.smallrye.reactive.messaging.health.SmallRyeReactiveMessagingReadinessCheck;
import io.smallrye.reactive.messaging.impl.ConfiguredChannelFactory;
import io.smallrye.reactive.messaging.impl.InternalChannelRegistry;
import io.smallrye.reactive.messaging.kafka.KafkaConnector;
import io.smallrye.reactive.messaging.wiring.Wiring;
import io.vertx.core.Vertx;

import java.io.File;
import java.lang.annotation.Annotation;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.enterprise.context.Dependent;
import javax.inject.Singleton;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.eclipse.microprofile.context.ManagedExecutor;
import org.eclipse.microprofile.health.Health;
import org.eclipse.microprofile.health.Liveness;
import org.eclipse.microprofile.health.Readiness;
import org.eclipse.microprofile.reactive.messaging.spi.Connector;
import org.jboss.jandex.DotName;
import org.jboss.jandex.Index;
import org.jboss.jandex.Indexer;
import org.jboss.jandex.Type;
import org.kie.kogito.explainability.messaging.ExplainabilityMessagingHandler;

/**
 * Build-time bean generation, the part of the Quarkus build that ArC does: indexes the beans the
 * startup tasks look up, registers the synthetic beans whose suppliers the two SyntheticBeans steps
 * hand to {@link ArcRecorder}, and writes the generated classes into the directory given as the
 * first argument (target/classes). Run by the build at process-classes.
 */
public class BeanGenerator {

    /** The handler, the framework beans it and the startup tasks need, and the qualifiers. */
    static final Class<?>[] BEANS = { ExplainabilityMessagingHandler.class, LifecycleEventRunner.class,
            RouterProducer.class, VertxProducer.class, SmallRyeReactiveMessagingLifecycle.class,
            QuarkusWorkerPoolRegistry.class, MediatorManager.class, HealthCenter.class, ChannelProducer.class,
            MediatorFactory.class, InternalChannelRegistry.class, ConfiguredChannelFactory.class, Wiring.class,
            ExecutionHolder.class, WorkerPoolRegistry.class, SmallRyeReactiveMessagingLivenessCheck.class,
            SmallRyeReactiveMessagingReadinessCheck.class, ConfigProducer.class, Liveness.class, Readiness.class,
            Health.class, Wellness.class, HealthGroup.class, HealthGroups.class, Connector.class,
            org.eclipse.microprofile.reactive.messaging.Channel.class,
            io.smallrye.reactive.messaging.annotations.Channel.class, ConfigProperty.class,
            BossEventLoopGroup.class, MainEventLoopGroup.class, CommandLineArguments.class };

    /** Bean archives that are indexed whole. */
    static final Class<?>[] ARCHIVES = { SmallRyeHealthReporter.class, KafkaConnector.class };

    /**
     * args[0] must name the output directory; with no argument, the first line throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void main(String[] args) throws Exception {
        File output = new File(args[0]);
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        Indexer indexer = new Indexer();
        for (Class<?> bean : BEANS) {
            // Maps a class to its resource path, so io.vertx.core.Vertx becomes
            // io/vertx/core/Vertx.class; for a nested class, getName already gives the $ form that
            // the file uses.
            indexer.index(classLoader.getResourceAsStream(bean.getName().replace('.', '/') + ".class"));
        }
        for (Class<?> archive : ARCHIVES) {
            // Finds the location the class was loaded from. toURI decodes escaped path characters,
            // and the location has to be a jar, because JarFile cannot open a directory.
            File file = new File(archive.getProtectionDomain().getCodeSource().getLocation().toURI());
            try (JarFile jar = new JarFile(file)) {
                // Collections.list copies the entries into a list so they can be iterated, and the
                // jar stays open until every selected entry is indexed.
                for (JarEntry entry : Collections.list(jar.entries())) {
                    // Only class files are indexed, and module descriptors are skipped.
                    if (entry.getName().endsWith(".class") && !entry.getName().endsWith("module-info.class")) {
                        indexer.index(jar.getInputStream(entry));
                    }
                }
            }
        }
        // The one finished index serves both as the application index and as the base of the bean
        // archive index.
        Index index = indexer.complete();
        BeanProcessor.builder()
                .setBeanArchiveIndex(BeanArchives.buildBeanArchiveIndex(classLoader, new ConcurrentHashMap<>(), index))
                .setApplicationIndex(index)
                .setOutput(resource -> {
                    // Java classes are written under the output root by their package path and
                    // service-provider files under META-INF/services; any other resource type is
                    // dropped.
                    if (resource.getType() == ResourceOutput.Resource.Type.JAVA_CLASS) {
                        resource.writeTo(output);
                    } else if (resource.getType() == ResourceOutput.Resource.Type.SERVICE_PROVIDER) {
                        File file = new File(output, "META-INF/services/" + resource.getName());
                        // mkdirs creates the directory for the first file and does nothing
                        // afterwards, and Files.write replaces an existing file's content rather
                        // than appending to it.
                        file.getParentFile().mkdirs();
                        Files.write(file.toPath(), resource.getData());
                    }
                })
                .addBeanRegistrar(BeanGenerator::registerSyntheticBeans)
                .build()
                .process();
    }

    /**
     * Each chain ends in done(), because a configurator registers nothing until done is called.
     */
    static void registerSyntheticBeans(BeanRegistrar.RegistrationContext context) {
        // Both event-loop beans have EventLoopGroup as their class and differ only by qualifier.
        // Their keys share the prefix io_netty_channel_EventLoopGroup_ and differ in the hash.
        synthetic(context, EventLoopGroup.class, Singleton.class, BossEventLoopGroup.class).done();
        synthetic(context, EventLoopGroup.class, Singleton.class, MainEventLoopGroup.class).done();
        synthetic(context, Vertx.class, Singleton.class, null).done();
        // Quarkus makes it @ApplicationScoped and adds the constructor a client proxy needs to the
        // library class; without that bytecode change it can only be a @Singleton
        synthetic(context, SmallRyeManagedExecutor.class, Singleton.class, null)
                .addType(ManagedExecutor.class).defaultBean().done();
        synthetic(context, BasicAuthenticationMechanism.class, Singleton.class, null)
                .addType(HttpAuthenticationMechanism.class).defaultBean().done();
        // The String[] type is built from the array class name with Kind.ARRAY and is used below
        // as both the provider type and the bean type.
        Type stringArray = Type.create(DotName.createSimple(String[].class.getName()), Type.Kind.ARRAY);
        // With Object as the class, synthetic adds no type of its own, and types then sets
        // String[] as the bean's type. The key is java_lang_Object_ followed by the hash of
        // [@io.quarkus.runtime.annotations.CommandLineArguments]. Because the scope is Dependent,
        // the supplier is asked again for each instance.
        synthetic(context, Object.class, Dependent.class, CommandLineArguments.class)
                .providerType(stringArray).types(stringArray).done();
        // Both are unqualified singletons, so each key is the class name with underscores, then _,
        // then the hash of [].
        synthetic(context, JacksonConfigSupport.class, Singleton.class, null).done();
        synthetic(context, ResteasyConfigSupport.class, Singleton.class, null).done();
    }

    /**
     * A bean whose creator returns what the supplier that {@link ArcRecorder} holds under the
     * bean's key gives, the key made as Quarkus makes it.
     */
    static BeanConfigurator<Object> synthetic(BeanRegistrar.RegistrationContext context, Class<?> implClass,
            Class<? extends Annotation> scope, Class<? extends Annotation> qualifier) {
        // For example, Vertx with no qualifier gives io_vertx_core_Vertx_ followed by the sha1 of
        // "[]", while BossEventLoopGroup gives the EventLoopGroup prefix followed by the sha1 of
        // "[@io.quarkus.netty.BossEventLoopGroup]". The format holds one qualifier at most, and a
        // different spelling would miss the supplier at runtime.
        String key = implClass.getName().replace('.', '_') + "_"
                + HashUtil.sha1(qualifier == null ? "[]" : "[@" + qualifier.getName() + "]");
        BeanConfigurator<Object> bean = context.configure(implClass);
        // Object is skipped so that a bean made from Object gets its types only from the caller.
        if (implClass != Object.class) {
            bean.addType(implClass);
        }
        if (qualifier != null) {
            bean.addQualifier(qualifier);
        }
        // unremovable stops ArC from dropping the bean when no indexed injection point uses it.
        return bean.scope(scope).unremovable().creator(method -> {
            // At each creation, the generated code reads the static supplierMap, gets the supplier
            // under the key, calls get on it and returns the result. If the key is absent, Map.get
            // returns null and the call on it throws NullPointerException.
            ResultHandle suppliers = method.readStaticField(
                    FieldDescriptor.of(ArcRecorder.class, "supplierMap", Map.class));
            ResultHandle supplier = method.invokeInterfaceMethod(
                    MethodDescriptor.ofMethod(Map.class, "get", Object.class, Object.class), suppliers,
                    method.load(key));
            method.returnValue(method.invokeInterfaceMethod(
                    MethodDescriptor.ofMethod(Supplier.class, "get", Object.class), supplier));
        });
    }
}
