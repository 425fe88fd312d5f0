/*
 * Waits for the next layout pass of a view so it has real size, then has the detail fragment
 * screenshot it.
 */
package br.gov.tordetra.pgfn.devedores.ui.fragment.resultados

import android.content.Context
import android.view.ViewTreeObserver
import android.widget.RelativeLayout

import br.gov.tordetra.pgfn.devedores.entity.Devedor
import br.gov.tordetra.pgfn.devedores.entity.DynamicLinkResponse

class ScreenshotOnLayoutListener(val fragment: DetalheFragment, val base: RelativeLayout, val context: Context, val devedor: Devedor, val dynamicLink: DynamicLinkResponse?) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removed first so the screenshot is taken once, not on every later layout pass.
        base.viewTreeObserver.removeOnGlobalLayoutListener(this)
        fragment.screenshot(
            context,
            base,
            devedor,
            dynamicLink
        )
    }
}
