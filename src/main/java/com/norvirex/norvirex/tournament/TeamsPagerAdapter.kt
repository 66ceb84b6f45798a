package com.norvirex.norvirex.tournament

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

/** The teams screen's pages, one per tab, in the order the caller adds them to pages. */
class TeamsPagerAdapter(fm: FragmentManager, private val tabCount: Int) : FragmentPagerAdapter(fm) {

    val pages = ArrayList<Fragment>()

    override fun getItem(position: Int) = pages[position]

    override fun getCount() = tabCount

    /** The page at this position once it is on the screen, else null. */
    fun getFragment(position: Int): Fragment? = pages.getOrNull(position)?.takeIf { it.isAdded }
}
