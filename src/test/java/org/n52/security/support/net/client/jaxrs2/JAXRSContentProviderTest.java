/*
 * Tests JAXRSContentProvider end to end. Each test builds writers or readers through the provider
 * and passes bodies through in-memory byte streams decoded as UTF-8. JSON and TEXT are the two
 * content types used, and the write and read helpers hide the stream handling.
 */
package org.n52.security.support.net.client.jaxrs2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import javax.ws.rs.core.MediaType;

import org.junit.Test;
import org.n52.security.support.net.client.adapter.ContentType;

import com.fasterxml.jackson.jaxrs.json.JacksonJaxbJsonProvider;

public class JAXRSContentProviderTest {

    private static final ContentType JSON = new ContentType("application", "json");

    private static final ContentType TEXT = new ContentType("text", "plain");

    /**
     * JUnit makes a new test instance for each method, so each test gets its own provider.
     */
    private final JAXRSContentProvider provider = new JAXRSContentProvider();

    @Test
    public void constructionRegistersAvailableProviders() {
        // Asks the provider's registered workers directly which writer serves a Map as JSON,
        // passing no annotations.
        assertEquals(JacksonJaxbJsonProvider.class, provider.getWorkers().getMessageBodyWriter(Map.class, Map.class, null, MediaType.APPLICATION_JSON_TYPE).getClass());
    }

    @Test
    public void writesContent() throws IOException {
        assertTrue(provider.canWrite(Map.class, Map.class, JSON));
        assertEquals("{\"a\":1}", write(Collections.singletonMap("a", 1), Map.class, JSON));
        assertEquals("hi", write("hi", String.class, TEXT));
    }

    @Test
    public void readsJson() throws IOException {
        assertEquals(Collections.singletonMap("a", 1), read("{\"a\":1}"));
    }

    @Test(expected = IOException.class)
    public void malformedJsonFails() throws IOException {
        // The body stops after the colon, so parsing fails, and the test expects that failure as
        // an IOException.
        read("{\"a\":");
    }

    @Test
    public void noFitGivesNull() {
        // A Map has no text/plain reader or writer here, so the create methods must answer null
        // rather than throw.
        assertFalse(provider.canWrite(Map.class, Map.class, TEXT));
        assertNull(provider.createWriter(null, Map.class, Map.class, TEXT));
        assertFalse(provider.canRead(Map.class, Map.class, TEXT));
        assertNull(provider.createReader(Map.class, Map.class, TEXT));
    }

    @Test
    public void defaultContentTypeOfString() {
        assertEquals("text/plain", provider.getDefaultContentType(String.class, String.class));
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    private String write(final Object content, final Class type, final ContentType contentType) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        provider.createWriter(content, type, type, contentType).write(out);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private Map<?, ?> read(final String body) throws IOException {
        return provider.createReader(Map.class, Map.class, JSON).read(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)));
    }
}
