/*
 * Adapts Jersey's message body readers and writers to the ContentProvider interface. The
 * constructor builds an OpenJerseyClient, registers whichever Jackson provider classes load, and
 * pulls MessageBodyWorkers from the client's service locator once. Each later call converts the
 * ContentType to a MediaType and asks those workers for a reader or writer. A found one is wrapped
 * in a JAXRSHTTPContent adapter, and a missing one yields null. canRead and canWrite are simply
 * null checks on the matching create call.
 */
package org.n52.security.support.net.client.jaxrs2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.ext.MessageBodyReader;
import javax.ws.rs.ext.MessageBodyWriter;

import org.glassfish.hk2.api.ServiceLocator;
import org.glassfish.jersey.client.OpenJerseyClient;
import org.glassfish.jersey.message.MessageBodyWorkers;
import org.n52.security.support.net.client.HTTPContentReader;
import org.n52.security.support.net.client.HTTPContentWriter;
import org.n52.security.support.net.client.adapter.ContentType;
import org.n52.security.support.net.client.content.ContentProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A JAX-RS Content Provider Adapter
 *
 * <p/>
 * The following provider classes will be registered by default:<br>
 * <ul> <li>org.codehaus.jackson.jaxrs.JsonMappingExceptionMapper</li> <li>org.codehaus.jackson.jaxrs.JsonParseExceptionMapper</li> <li>org.codehaus.jackson.jaxrs.JacksonJsonProvider</li> <li>org.codehaus.jackson.jaxrs.JacksonJaxbJsonProvider</li> <li>com.fasterxml.jackson.jaxrs.json.JacksonJaxbJsonProvider</li> </ul> if available in runtime classpath!
 */
public class JAXRSContentProvider implements ContentProvider {

    private static final Logger LOG = LoggerFactory.getLogger(JAXRSContentProvider.class);

    /**
     * Public and mutable, but read only in initRuntime, so changes affect only providers
     * constructed afterwards; HashSet gives no fixed registration order.
     */
    public static final Set<String> PROVIDER_CLASSES = new HashSet<>();

    static {
        PROVIDER_CLASSES.add("org.codehaus.jackson.jaxrs.JsonMappingExceptionMapper");
        PROVIDER_CLASSES.add("org.codehaus.jackson.jaxrs.JsonParseExceptionMapper");
        PROVIDER_CLASSES.add("org.codehaus.jackson.jaxrs.JacksonJsonProvider");
        PROVIDER_CLASSES.add("org.codehaus.jackson.jaxrs.JacksonJaxbJsonProvider");
        PROVIDER_CLASSES.add("com.fasterxml.jackson.jaxrs.json.JacksonJaxbJsonProvider");
    }

    /**
     * Set once in the constructor and shared by every lookup.
     */
    private MessageBodyWorkers workers;

    public JAXRSContentProvider() {
        this.workers = initRuntime();
    }

    @Override
    public <T> boolean canWrite(final Class<T> type, final Type genericType, final ContentType contentType) {
        // Null content is enough for probing: a writer wrapper is built and discarded, only its
        // presence matters.
        return createWriter(null, type, genericType, contentType) != null;
    }

    @Override
    public <T> HTTPContentWriter createWriter(final T content, final Class<T> type, final Type genericType, final ContentType contentType) {
        final MediaType mediaType = toMediaType(contentType);
        // Annotations are passed as null, so the choice rests on type, generic type and media type
        // alone.
        final MessageBodyWriter<T> writer = getWorkers().getMessageBodyWriter(type, genericType, null, mediaType);
        if (writer == null) {
            return null;
        }
        return new JAXRSHTTPContentWriter<>(content, type, genericType, mediaType, writer);
    }

    @Override
    public <T> boolean canRead(final Class<T> type, final Type genericType, final ContentType contentType) {
        return createReader(type, genericType, contentType) != null;
    }

    @Override
    public <T> HTTPContentReader<T> createReader(final Class<T> type, final Type genericType, final ContentType contentType) {
        final MediaType mediaType = toMediaType(contentType);
        final MessageBodyReader<T> reader = getWorkers().getMessageBodyReader(type, genericType, null, mediaType);
        if (reader == null) {
            return null;
        }
        return new JAXRSHTTPContentReader<>(type, genericType, mediaType, reader);
    }

    @Override
    public <T> String getDefaultContentType(final Class<T> type, final Type genericType) {
        // The first media type returned is taken as the default; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        final List<MediaType> supportedTypes = getWorkers().getMessageBodyWriterMediaTypes(type, genericType, null);
        return supportedTypes.get(0).toString();
    }

    private MediaType toMediaType(final ContentType contentType) {
        // Only type and subtype are carried over, so anything else held by the ContentType plays
        // no part in matching.
        return new MediaType(contentType.getType(), contentType.getSubType());
    }

    public MessageBodyWorkers getWorkers() {
        return workers;
    }

    private MessageBodyWorkers initRuntime() {
        OpenJerseyClient client = new OpenJerseyClient();
        for (String clazzName : PROVIDER_CLASSES) {
            try {
                // Providers are registered on the client before the locator is read below.
                client.register(Class.forName(clazzName));
                LOG.info("class <" + clazzName + "> registered as client side jax-rs provider!");
            } catch (ClassNotFoundException ex) {
                LOG.info("class <" + clazzName + "> not found and not available as client side jax-rs provider!");
            }
        }
        try {
            ServiceLocator locator = client.getServiceLocator();
            // An empty annotation array requests the unqualified MessageBodyWorkers service.
            return locator.getService(MessageBodyWorkers.class, new Annotation[0]);
        } catch (RuntimeException ex) {
            LOG.error("MessageBodyWorkers can not be initialized!", ex);
            // Rethrown after logging, so the constructor fails rather than leaving workers null.
            throw ex;
        }
    }

}
