/*
 * Reads the search page's single argument from a navigation bundle.
 */
package app.search

import android.os.Bundle
import androidx.navigation.NavArgs

data class SearchPageArgs(
    val filteredString: String?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchPageArgs {
            // The bundle's class loader is set before any value is read.
            bundle.classLoader = SearchPageArgs::class.java.classLoader
            val __filteredString : String?
            if (bundle.containsKey("filteredString")) {
                __filteredString = bundle.getString("filteredString")
            } else {
                throw IllegalArgumentException("Required argument \"filteredString\" is missing and does not have an android:defaultValue")
            }
            return SearchPageArgs(__filteredString)
        }
    }
}
