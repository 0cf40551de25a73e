/*
 * Stores under proxykey47 what the validator recorder builds from a false flag, and runs in the
 * static init just before the synthetic-bean task.
 */
package io.quarkus.deployment.steps;

import io.quarkus.hibernate.validator.runtime.HibernateValidatorRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

/**
 * Creates the supplier of the RESTEasy config-support bean, which the static synthetic-bean task
 * reads from "proxykey47".
 */
public class HibernateValidatorProcessor$registerAdditionalBeans1546186032 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {

        Object[] stepObjects = new Object[1];
        startupContext.setCurrentBuildStepName("HibernateValidatorProcessor.registerAdditionalBeans");
        deploy_0(startupContext, stepObjects);
    }

    public void deploy_0(StartupContext startupContext, Object[] stepObjects) {

        stepObjects[0] = new HibernateValidatorRecorder();
        // Boolean.valueOf parses ignoring case, so only a text equal to "true" would turn the flag
        // on; this one gives false.
        startupContext.putValue("proxykey47",
                ((HibernateValidatorRecorder) stepObjects[0]).resteasyConfigSupportSupplier(Boolean.valueOf("false")));
    }
}
