/*
 * Stand-in for Vosk's org.vosk.Model: Vosk's JVM jar carries no Arm library, and no Persian model
 * can be had here. It reads no model files.
 */
package org.vosk;

import java.io.IOException;

public class Model implements AutoCloseable {
    public Model(String path) throws IOException {
    }

    @Override public void close() {
    }
}
