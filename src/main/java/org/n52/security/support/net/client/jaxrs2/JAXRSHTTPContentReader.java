/*
 * Adapts a JAX-RS MessageBodyReader to HTTPContentReader. The constructor fixes the target type,
 * generic type and media type, and each read call hands them to the reader together with the
 * stream.
 */
package org.n52.security.support.net.client.jaxrs2;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.ext.MessageBodyReader;

import org.n52.security.support.net.client.HTTPContentReader;

/**
 * Reads a content through a JAX-RS {@link MessageBodyReader}.
 */
public class JAXRSHTTPContentReader<T> implements HTTPContentReader<T> {

    private final Class<T> type;

    private final Type genericType;

    private final MediaType mediaType;

    private final MessageBodyReader<T> reader;

    public JAXRSHTTPContentReader(final Class<T> type, final Type genericType, final MediaType mediaType, final MessageBodyReader<T> reader) {
        this.type = type;
        this.genericType = genericType;
        this.mediaType = mediaType;
        this.reader = reader;
    }

    @Override
    public T read(final InputStream in) throws IOException {
        // Passes no annotations and a fresh, empty header map, so the reader can go only by type,
        // generic type and media type. Any IOException it throws reaches the caller unchanged.
        return reader.readFrom(type, genericType, new Annotation[0], mediaType, new MultivaluedHashMap<String, String>(), in);
    }
}
