/*
 * Adapts a JAX-RS MessageBodyWriter to HTTPContentWriter. The object to send and its type, generic
 * type and media type are bound at construction, and write hands them to the JAX-RS writer
 * together with the target stream.
 */
package org.n52.security.support.net.client.jaxrs2;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.ext.MessageBodyWriter;

import org.n52.security.support.net.client.HTTPContentWriter;

/**
 * Writes a content through a JAX-RS {@link MessageBodyWriter}.
 */
public class JAXRSHTTPContentWriter<T> implements HTTPContentWriter {

    /**
     * Held from construction, so every call to write serializes this same object again.
     */
    private final T content;

    private final Class<T> type;

    private final Type genericType;

    private final MediaType mediaType;

    private final MessageBodyWriter<T> writer;

    public JAXRSHTTPContentWriter(final T content, final Class<T> type, final Type genericType, final MediaType mediaType, final MessageBodyWriter<T> writer) {
        this.content = content;
        this.type = type;
        this.genericType = genericType;
        this.mediaType = mediaType;
        this.writer = writer;
    }

    @Override
    public void write(final OutputStream out) throws IOException {
        // Passes no annotations and a fresh header map that is dropped afterwards, so any headers
        // the writer puts into it never reach the HTTP message.
        writer.writeTo(content, type, genericType, new Annotation[0], mediaType, new MultivaluedHashMap<String, Object>(), out);
    }
}
