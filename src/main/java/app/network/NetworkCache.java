/*
 * Keeps downloaded files in a lottie_network_cache folder inside the app cache directory, with
 * each name built from a cache key. buildCacheFileName turns a key into a file name, writeToCache
 * streams data into a file under the temporary name, and findCachedFile looks for the
 * non-temporary names for JSON, ZIP and GZIP in that order. Every path goes through getCacheDir,
 * which recreates the folder when needed.
 */
package app.network;


import android.content.Context;

import com.airbnb.lottie.network.FileExtension;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;


public final class NetworkCache {
    public final Context contextRef;

    public NetworkCache(Context context) {
        this.contextRef = context;
    }

    /**
     * Keys that would make the file name too long are replaced by their MD5 hex digest,
     * or cut short if MD5 is not available.
     */
    public static String buildCacheFileName(String cacheKey, FileExtension extension, boolean includeExtension) {
        String suffix = extension.extension;
        if (includeExtension) {
            // When includeExtension is true, .temp is put in front of the suffix, giving the
            // temporary name that findCachedFile never matches.
            suffix = ".temp".concat(suffix);
        }
        // This drops every character other than letters, digits and underscore, so a key like
        // a/b.json becomes abjson. Different keys can therefore end up with the same name.
        String fileKey = cacheKey.replaceAll("\\W+", "");
        // The lottie_cache_ prefix is 13 characters, so a key of at most 242 minus the suffix
        // length keeps the whole name within 255 characters. With a 5-character suffix the limit
        // is 237.
        int maxFileNameLength = 242 - suffix.length();
        if (fileKey.length() > maxFileNameLength) {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                StringBuilder hexString = new StringBuilder();
                for (byte digestByte : md.digest(fileKey.getBytes())) {
                    // %02x writes each byte as two lowercase hex digits, so the MD5 digest always
                    // becomes a 32-character key.
                    hexString.append(String.format("%02x", digestByte));
                }
                fileKey = hexString.toString();
            } catch (NoSuchAlgorithmException e) {
                fileKey = fileKey.substring(0, maxFileNameLength);
            }
        }
        return "lottie_cache_" + fileKey + suffix;
    }

    public final File findCachedFile(String cacheKey) {
        File file = new File(getCacheDir(), buildCacheFileName(cacheKey, FileExtension.JSON, false));
        if (file.exists()) {
            return file;
        }
        File file2 = new File(getCacheDir(), buildCacheFileName(cacheKey, FileExtension.ZIP, false));
        if (file2.exists()) {
            return file2;
        }
        File file3 = new File(getCacheDir(), buildCacheFileName(cacheKey, FileExtension.GZIP, false));
        if (file3.exists()) {
            return file3;
        }
        return null;
    }

    public final File getCacheDir() {
        Context context = contextRef;
        File file = new File(context.getCacheDir(), "lottie_network_cache");
        // A plain file that has the folder's name is deleted first, so the folder can be created
        // in its place.
        if (file.isFile()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public final File writeToCache(String cacheKey, InputStream inputStream, FileExtension extension) throws IOException {
        String tempFileName = buildCacheFileName(cacheKey, extension, true);
        File temporaryFile = new File(getCacheDir(), tempFileName);
        try {
            // An existing file with the same temporary name is truncated and written over from the
            // start.
            OutputStream fileOutputStream = new FileOutputStream(temporaryFile);
            try {
                byte[] buffer = new byte[1024];

                while (true) {
                    int bytesRead = inputStream.read(buffer);
                    if (bytesRead == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, bytesRead);
                }

                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }

        } finally {
            // The input stream is closed here even when opening or writing the file fails, so
            // callers must not reuse it afterwards.
            inputStream.close();
        }
        return temporaryFile;
    }
}
