/*
 * Builds the image cache directory by joining the fixed relative name "image_cache" onto a given
 * cache directory. resolveCacheDir first measures the root prefix of that name; a positive prefix
 * returns the bare name, otherwise the joined path.
 */
package app.io.image

import java.io.File
import kotlin.text.b_2
import l0.h0_2

open class ImageCacheDirs : h0_2() {

    companion object{
        /** Resolves "image_cache" against [cacheDir] unless that path is rooted. */
        @JvmStatic
        fun resolveCacheDir(cacheDir: File): File{
            var file = File("image_cache")
            var path = file.path
            // The value is -1 when the name has no separator and 0 when it starts with one.
            var prefixLength = File.separatorChar.let { path.indexOf(it) }
            if(prefixLength == 0){
                // With two leading separators the prefix runs just past the separator that ends
                // the next segment, so "\\host\share\x" gives 13; if that separator is missing the
                // whole length counts, and if no separator follows position 2 the prefix is 1.
                prefixLength = if(path.length > 1 && path[1] == File.separatorChar){
                    path.indexOf(File.separatorChar,2).let {
                        it.takeIf { it >=0 }
                            ?.let { index ->
                                path.indexOf(File.separatorChar,index.plus(1))
                                    .takeIf { it >=0 }
                                    ?.plus(1)
                                    ?: path.length
                            }
                          ?: 1
                    }
                }else{
                    1
                }
            }else{
                // A separator right after ':' adds one, so "C:\x" gives 3; with no separator the
                // prefix is the full length when b_2.p accepts the path with ':', else 0.
                prefixLength = takeIf { prefixLength > 0&&path[prefixLength-1] == ':' }?.let { prefixLength+1 } ?: (takeIf { prefixLength == -1 && b_2.p(path, ':')
                }?.let { path.length }?:0)
            }
            // A separator is inserted only when cacheDir's text is non-empty and b_2.p rejects it
            // with the separator; otherwise the two texts are concatenated as they are.
            var file1 = File(cacheDir.toString().takeIf { it.isNotEmpty()&&!b_2.p(it, File.separatorChar) }?.let { "$it${File.separatorChar}$file"}?:"$cacheDir$file")
            file1.takeIf { prefixLength>0 }?.let { return file }
            return file1

        }
    }

}
