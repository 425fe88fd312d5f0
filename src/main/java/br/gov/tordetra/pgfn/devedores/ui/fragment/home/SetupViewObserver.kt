/*
 * Reacts to updates of the home debtor list by driving the progress layout, the title and the
 * shared list. LOADING shows the progress layout. SUCCESS sets the title, fills the observable
 * list and the shared cache, then hides progress. Any other status, including a null resource,
 * hides the top-debtors section and the progress layout and shows the error_preload dialog with
 * its image.
 */
package br.gov.tordetra.pgfn.devedores.ui.fragment.home

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.Observer
import br.gov.tordetra.pgfn.devedores.entity.Devedor
import br.gov.tordetra.pgfn.devedores.entity.enums.Status
import br.gov.tordetra.pgfn.devedores.repository.helpers.Resource
import br.serpro.gov.br.devedores.R
import kotlinx.coroutines.launch

class SetupViewObserver(private val fragment: HomeFragment, private val observableList: ObservableArrayList<Devedor>) :
    Observer<Resource<List<Devedor>>?> {
    override fun onChanged(resource: Resource<List<Devedor>>?) {
        when (resource?.status) {
            Status.SUCCESS -> {
                // The title comes from viewModel.titulo when it is non-null; otherwise the default
                // list title string is used.
                fragment.view!!.findViewById<AppCompatTextView>(R.id.devedoresHomeTitle).text =
                    fragment.viewModel.titulo ?: fragment.getString(br.gov.tordetra.pgfn.devedores.R.string.home_title_lista_devedores)

                if (!resource.data.isNullOrEmpty()) {
                    // The list and cacheTopList are filled only while the list is empty, so a
                    // repeated SUCCESS does not append the same debtors twice; data from a later
                    // SUCCESS is ignored while entries remain.
                    if (observableList.isEmpty()) {
                        observableList.addAll(resource.data)
                        fragment.sharedViewModel.cacheTopList.value = resource.data
                    }
                }

                Log.d(fragment.TAG, "--> Devedores SUCCESS...")
                fragment.destroyProgress(fragment.activity?.findViewById<LinearLayout>(R.id.progressBarLayout))
            }

            Status.LOADING -> {
                Log.d(fragment.TAG, "--> Devedores Loading...")
                fragment.showProgress(fragment.activity?.findViewById<LinearLayout>(R.id.progressBarLayout))
            }

            else -> {
                Log.i(
                    fragment.TAG,
                    "--> Devedores Error..." + "${resource?.status} - ${resource?.message} - ${fragment.tag}",
                )
                // The top-debtors section is hidden on error, and no branch in this observer makes
                // it visible again.
                fragment.view!!.findViewById<LinearLayout>(R.id.homeTopDevedores).visibility = View.GONE
                fragment.destroyProgress(fragment.activity?.findViewById<LinearLayout>(R.id.progressBarLayout))
                fragment.launch {
                    fragment.scopedActivity?.showDialogSus(
                        fragment.context!!.getString(br.gov.tordetra.pgfn.devedores.R.string.error_preload),
                        exibeImagem = true,
                    )
                }
            }
        }
    }
}
