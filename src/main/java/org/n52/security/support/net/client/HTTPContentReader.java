package org.n52.security.support.net.client;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an HTTP body into a <code>T</code>.
 */
public interface HTTPContentReader<T> {

    /**
     * Parses the body in the stream into a T; read failures propagate as IOException.
     */
    T read(InputStream in) throws IOException;
}
