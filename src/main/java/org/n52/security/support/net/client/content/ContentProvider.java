package org.n52.security.support.net.client.content;

import java.lang.reflect.Type;

import org.n52.security.support.net.client.HTTPContentReader;
import org.n52.security.support.net.client.HTTPContentWriter;
import org.n52.security.support.net.client.adapter.ContentType;

/**
 * Finds readers and writers of HTTP bodies for a Java type and a content type.
 */
public interface ContentProvider {

    <T> boolean canWrite(Class<T> type, Type genericType, ContentType contentType);

    /** @return the writer of the content, or null where none fits */
    <T> HTTPContentWriter createWriter(T content, Class<T> type, Type genericType, ContentType contentType);

    <T> boolean canRead(Class<T> type, Type genericType, ContentType contentType);

    /** @return the reader, or null where none fits */
    <T> HTTPContentReader<T> createReader(Class<T> type, Type genericType, ContentType contentType);

    <T> String getDefaultContentType(Class<T> type, Type genericType);
}
