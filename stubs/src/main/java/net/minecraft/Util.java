// Stand-in for the game (Minecraft 1.20.1), not the game: the clock, and a path helper for the host.
package net.minecraft;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.util.Map;

public class Util {
    public static long m_137550_() {
        return System.nanoTime() / 1_000_000L;
    }

    /** The host's helper: a classpath resource as a path, in a folder or inside a jar. */
    public static Path resourcePath(URL resource) throws IOException, URISyntaxException {
        URI uri = resource.toURI();
        if (uri.getScheme().equals("jar")) {
            try {
                FileSystems.newFileSystem(uri, Map.of());
            } catch (FileSystemAlreadyExistsException e) {
                // opened by an earlier lookup
            }
        }
        return Path.of(uri);
    }
}
