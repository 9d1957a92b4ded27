/*
 * Serves ViewPager pages from two parallel lists, fragments and titles, which share indices and
 * stay aligned only when filled through addFragment. Only the page on screen is resumed.
 */
package app.ui

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.fm.radio.liveRadio.stations.core.bases.BaseFragment

class TabPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(
        fragmentManager,
        BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
    ) {
    /**
     * Adding to this list directly breaks the index match with titles that getPageTitle relies on.
     */
    val fragments: ArrayList<Fragment> = arrayListOf()
    val titles: ArrayList<String> = arrayListOf()
    override fun getCount(): Int = fragments.size
    override fun getItem(position: Int): Fragment = fragments[position]
    override fun getPageTitle(position: Int): CharSequence {
        Log.d("TAG", "getPageTitle: ${titles[position]}")
        return titles[position]
    }

    fun addFragment(fragment: BaseFragment<*>, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }
}
