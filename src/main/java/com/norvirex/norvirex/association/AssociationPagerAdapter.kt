package com.norvirex.norvirex.association

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.util.SparseArray
import android.view.ViewGroup

/** The association tabs in order, state, district and other: an AssociationFragment of that kind each. */
class AssociationPagerAdapter(fm: FragmentManager, private val tabCount: Int) : FragmentPagerAdapter(fm) {

    private val kinds = arrayOf("state", "district", "other")
    private val fragments = SparseArray<Fragment>()

    override fun getItem(position: Int): Fragment = AssociationFragment.newInstance(kinds[position])

    override fun getCount() = tabCount

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        fragments.put(position, fragment)
        return fragment
    }

    /** The page at this position once the pager has made it, else null. */
    fun getFragment(position: Int): Fragment? = fragments.get(position)
}
