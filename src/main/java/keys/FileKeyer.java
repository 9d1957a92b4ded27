/*
 * Builds a cache key from a file's path, optionally followed by a colon and its last-modified
 * time, for example /a/b.png:42; the options are not used. A missing file reports 0 as its time.
 */
package keys;

import coil.request.Options;

import java.io.File;

public final class FileKeyer implements KeyFunction<File> {
    public final boolean includeLastModified;

    public FileKeyer(boolean includeLastModified) {
        this.includeLastModified = includeLastModified;
    }

    @Override
    public final String computeKey(File file, Options options) {
        return this.includeLastModified ? file.getPath() + ':' + file.lastModified() : file.getPath();
    }
}
