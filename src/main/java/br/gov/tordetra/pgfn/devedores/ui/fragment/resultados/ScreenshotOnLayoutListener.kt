package br.gov.tordetra.pgfn.devedores.ui.fragment.resultados

import android.content.Context
import android.view.ViewTreeObserver
import android.widget.RelativeLayout

import br.gov.tordetra.pgfn.devedores.entity.Devedor
import br.gov.tordetra.pgfn.devedores.entity.DynamicLinkResponse

import kotlin.jvm.internal.Ref

/**
 * base must be a RelativeLayout and dynamicLink.element a DynamicLinkResponse when layout fires,
 * or the casts throw.
 */
class ScreenshotOnLayoutListener3(val fragment: DetalheFragment, val base: Any, val context: Context, val devedor: Devedor, val dynamicLink: Ref.ObjectRef<*>) :
    ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Removing itself first means the screenshot runs once, on this layout pass, not on every
     * later one.
     */
    override fun onGlobalLayout() {
        (base as RelativeLayout).viewTreeObserver.removeOnGlobalLayoutListener(this)
        fragment.screenshot(
            context,
            base,
            devedor,
            dynamicLink.element as DynamicLinkResponse
        )
    }
}
