package br.gov.tordetra.pgfn.devedores.ui.fragment.resultados

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import br.gov.tordetra.pgfn.devedores.AppRobot
import br.gov.tordetra.pgfn.devedores.R
import br.gov.tordetra.pgfn.devedores.ui.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResultadosFragmentTest {
    private lateinit var main: MainActivity
    private val lista get() = main.findViewById<RecyclerView>(R.id.resultadoDevedoresRecyclerView)

    private fun buscar(texto: String) {
        AppRobot.device(-23.56, -46.65)
        main = AppRobot.start()
        main.findViewById<EditText>(R.id.homeEditSearch).apply { setText(texto); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        AppRobot.settle { (lista?.adapter?.itemCount ?: 0) > 0 }
    }

    @Test
    fun explorar() {
        buscar("A")
        println("XX count=${lista.adapter?.itemCount} children=${lista.childCount} bottom=${main.findViewById<View>(R.id.bottomNavBar).visibility}")
        val m = main.getToolbar().menu
        println("XX menu size=${m.size()} " + (0 until m.size()).map { m.getItem(it).title })
        lista.scrollBy(0, 100000)
        AppRobot.settle(300)
        println("XX after scroll count=${lista.adapter?.itemCount} texts=${AppRobot.texts(lista).takeLast(4)}")
        AppRobot.settle { lista.adapter!!.itemCount >= 40 }
        println("XX count=${lista.adapter?.itemCount} first=${AppRobot.texts(lista).take(2)} menu=${m.size()}")
    }
}
