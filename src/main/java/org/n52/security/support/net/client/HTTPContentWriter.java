package org.n52.security.support.net.client;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a content as an HTTP body.
 */
public interface HTTPContentWriter {

    /**
     * Writes the body to out; a write failure propagates as IOException.
     */
    void write(OutputStream out) throws IOException;
}
