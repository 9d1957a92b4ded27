/*
 * Routes toolbar menu clicks by type for two fragment screens. Type 0 expects a FavoritePage,
 * where an item titled "Settings" navigates to settingFragment; any other type expects a
 * SelectLanguagesFragment and hands the item to its static handleMenuItem.
 */
package app.ui.library

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.bases.BaseFragment
import com.fm.radio.liveRadio.stations.ui.fragments.librariesmodule.favoritepage.FavoritePage
import com.fm.radio.liveRadio.stations.ui.fragments.selectlanguages.SelectLanguagesFragment
import androidx.navigation.fragment.NavHostFragment

class ToolbarMenuListener(val baseFragment: BaseFragment<*>,val type:Int):Toolbar.OnMenuItemClickListener{
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when(type){
            0->{
                // The cast throws ClassCastException when type 0 comes with another fragment
                // class.
                val fragment=baseFragment as FavoritePage
                if (item?.title == "Settings") {
                    val navcontroller= NavHostFragment.findNavController(fragment)
                    navcontroller.navigate(R.id.settingFragment, null, null)
                }
                // False is returned even after navigating to settings.
                return false
            }
            else->{
                val fragment = baseFragment as SelectLanguagesFragment
                // A null item throws here, before handleMenuItem is reached.
                return SelectLanguagesFragment.handleMenuItem(fragment,item!!)
            }
        }
    }
}
