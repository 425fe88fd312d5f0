/*
 * Opens the About tab from the bottom bar. It checks that the text holds exactly one clickable
 * link, handled through LinkMovementMethod, and that tapping it starts a view intent for the same
 * URL.
 */
package br.gov.tordetra.pgfn.devedores.ui.fragment.sobre

import android.content.Intent
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import br.gov.tordetra.pgfn.devedores.AppRobot
import br.gov.tordetra.pgfn.devedores.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SobreFragmentTest {
    @Test
    fun textoSobreComLinkQueAbre() {
        val main = AppRobot.start()
        main.findViewById<View>(R.id.nav_sobre).performClick()
        AppRobot.settle { main.findViewById<TextView>(R.id.sobreTextView)?.isShown == true }
        val texto = main.findViewById<TextView>(R.id.sobreTextView)
        assertTrue(texto.movementMethod is LinkMovementMethod)
        // single() fails unless the text has exactly one URL span.
        val link = (texto.text as Spanned).getSpans(0, texto.length(), URLSpan::class.java).single()
        link.onClick(texto)
        val aberto = shadowOf(AppRobot.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, aberto.action)
        // The data of the started intent must match the span's url exactly.
        assertEquals(link.url, aberto.dataString)
    }
}
