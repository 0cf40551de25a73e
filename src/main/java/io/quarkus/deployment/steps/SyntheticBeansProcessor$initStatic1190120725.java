/*
 * Collects two values that earlier tasks stored in the startup context into a map keyed by bean
 * identifier strings. It then passes the map to ArcRecorder.initStaticSupplierBeans. The keys are
 * fixed strings, and only the values depend on what those tasks put under "proxykey43" and
 * "proxykey47".
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;

public class SyntheticBeansProcessor$initStatic1190120725 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {

        Object[] stepObjects = new Object[3];
        startupContext.setCurrentBuildStepName("SyntheticBeansProcessor.initStatic");
        deploy_0(startupContext, stepObjects);
    }

    public void deploy_0(StartupContext startupContext, Object[] stepObjects) {

        // Values under "proxykey43" and "proxykey47" must be stored before this task runs: the
        // recorder copies the map into a ConcurrentHashMap, which takes no null value.
        stepObjects[1] = new HashMap();
        ((Map) stepObjects[1]).put("io_quarkus_jackson_runtime_JacksonConfigSupport_97d170e1550eee4afc0af065b78cda302a97674c", startupContext.getValue("proxykey43"));
        ((Map) stepObjects[1]).put("io_quarkus_hibernate_validator_runtime_jaxrs_ResteasyConfigSupport_97d170e1550eee4afc0af065b78cda302a97674c", startupContext.getValue("proxykey47"));
        // Slot 2 is the same map as slot 1, not a copy, so the recorder receives the two entries
        // put above.
        stepObjects[2] = stepObjects[1];
        stepObjects[0] = new ArcRecorder();
        ((ArcRecorder) stepObjects[0]).initStaticSupplierBeans((Map) stepObjects[2]);
    }
}
