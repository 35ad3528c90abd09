/*
 * Reaches the HK2 service locator behind a Jersey client by reflection, reading JerseyClient's
 * private config field and then the locator field of that config's runtime.
 */
package org.glassfish.jersey.client;

import java.lang.reflect.Field;

import org.glassfish.hk2.api.ServiceLocator;

public class OpenJerseyClient extends JerseyClient {

    public ServiceLocator getServiceLocator() {
        try {
            Field field = JerseyClient.class.getDeclaredField("config");
            field.setAccessible(true);
            ClientConfig config = (ClientConfig) field.get(this);
            ClientRuntime runtime = config.getRuntime();
            field = ClientRuntime.class.getDeclaredField("locator");
            field.setAccessible(true);
            return (ServiceLocator) field.get(runtime);
        } catch (Exception ex) {
            // Any reflection or cast failure is wrapped as IllegalStateException, keeping the
            // cause.
            throw new IllegalStateException("can not init ServiceLocator!", ex);
        }
    }

}
