package org.n52.security.support.net.client.jaxrs2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import org.n52.security.support.net.client.adapter.ContentType;

/**
 * Reads a body of the content type given as first argument from standard input into a map,
 * prints it and writes it back in the same content type.
 */
public class JAXRSContentProviderExample {

    public static void main(final String[] args) throws IOException {
        final JAXRSContentProvider provider = new JAXRSContentProvider();
        // Splits at the first slash only, so "application/json" gives "application" and "json"; an
        // argument without a slash throws ArrayIndexOutOfBoundsException.
        final String[] parts = args[0].split("/", 2);
        final ContentType contentType = new ContentType(parts[0], parts[1]);
        // Checked first because createReader returns null where no reader fits.
        if (!provider.canRead(Map.class, Map.class, contentType)) {
            System.out.println("no reader fits " + args[0] + " for a Map");
            return;
        }
        final Map<?, ?> map = provider.createReader(Map.class, Map.class, contentType).read(System.in);
        System.out.println("read:    " + map);
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        provider.createWriter(map, Map.class, Map.class, contentType).write(out);
        System.out.println("written: " + out.toString("UTF-8"));
        System.out.println("default content type of String: " + provider.getDefaultContentType(String.class, String.class));
    }
}
