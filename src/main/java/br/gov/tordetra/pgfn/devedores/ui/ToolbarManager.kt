/*
 * Applies a FragmentToolbar description to a Toolbar found inside a container view. prepareToolbar
 * sets the title, inflates the menu and attaches click listeners, in that order. The container
 * must already hold a view with resId. An int field set to -1 skips its step.
 */
package br.gov.tordetra.pgfn.devedores.ui

import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar

class ToolbarManager(private var builder: FragmentToolbar, private var container: View) {
    fun prepareToolbar(){
        if (builder.resId != FragmentToolbar.NO_TOOLBAR) {
            val toolbar: Toolbar = container.findViewById<Toolbar>(builder.resId)!!
            if (builder.title != -1)
                toolbar.setTitle(builder.title)
            if (builder.menuId != -1)
                toolbar.inflateMenu(builder.menuId)
            if (builder.menuItems.isNotEmpty() && builder.menuClicks.isNotEmpty()) {
                val menu = toolbar.menu
                var index = 0
                for (menuItem in builder.menuItems) {
                    val item = menu.findItem(menuItem) as MenuItem
                    // Items and listeners are paired by position, so each item id must exist in
                    // the inflated menu and needs a non-null listener at the same index.
                    item.setOnMenuItemClickListener(builder.menuClicks[index] as MenuItem.OnMenuItemClickListener)
                    index++
                }
            }
        }
    }
}

class FragmentToolbar(
    val resId: Int,
    val title: Int = -1,
    val menuId: Int = -1,
    val menuItems: List<Int> = emptyList(),
    val menuClicks: List<MenuItem.OnMenuItemClickListener?> = emptyList()
) {
    companion object {
        const val NO_TOOLBAR = -1
    }
}
