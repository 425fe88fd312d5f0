/*
 * Shows an about screen: it inflates fragment_sobre, makes links in its text clickable and, once
 * the view exists, passes the host's progressBarLayout view to the base class's destroyProgress.
 */
package br.gov.tordetra.pgfn.devedores.ui.fragment.sobre

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import br.gov.tordetra.pgfn.devedores.R
import br.gov.tordetra.pgfn.devedores.ui.activity.MainActivity
import br.gov.tordetra.pgfn.devedores.ui.fragment.BaseFragment
import kotlinx.coroutines.ExperimentalCoroutinesApi

@ExperimentalCoroutinesApi
class SobreFragment : BaseFragment() {

    override val TAG: String = "SobreFragment"

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        Log.d(TAG, "onCreateView")
        (activity as? MainActivity)?.hideBottomNav(false)
        val root = inflater.inflate(R.layout.fragment_sobre, container, false)
        // Without LinkMovementMethod, links in the text are drawn but do not respond to taps.
        root.findViewById<TextView>(R.id.sobreTextView).movementMethod = LinkMovementMethod.getInstance()
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "view created")

        // activity is null once the fragment is detached, and then null is passed on.
        destroyProgress(activity?.findViewById<LinearLayout>(br.serpro.gov.br.devedores.R.id.progressBarLayout))

    }

}
