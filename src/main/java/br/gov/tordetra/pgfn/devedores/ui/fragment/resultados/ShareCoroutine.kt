/*
 * Shares a debtor-search result as a link plus an image of the result list. The dynamic link for
 * the filter is loaded on the IO dispatcher. A legal-notice item with the response's detailed text
 * is appended to the fragment's `mDevedores` list. The RecyclerView is then redrawn, captured to a
 * file, and sent through a share chooser. The class reads and changes the fragment's list and
 * views directly, so `run` must resume where views can be touched. Every exit path shown ends with
 * `fragment.restoreResultado()`.
 */
package br.gov.tordetra.pgfn.devedores.ui.fragment.resultados

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import br.gov.tordetra.pgfn.devedores.R
import br.gov.tordetra.pgfn.devedores.components.CustomContentUriProvider
import br.gov.tordetra.pgfn.devedores.config
import br.gov.tordetra.pgfn.devedores.entity.DynamicLinkResponse
import br.gov.tordetra.pgfn.devedores.entity.Filtro
import br.gov.tordetra.pgfn.devedores.entity.ShareAvisoLegalItem
import br.gov.tordetra.pgfn.devedores.entity.enums.ActivityRequestCode
import br.gov.tordetra.pgfn.devedores.util.ShareUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each instance carries one filter, the fragment whose list and views it changes, and the context
 * used for the layout manager and the file URI.
 */
class ShareCoroutine(private val fragment: ResultadosMapFragment, private val filtro: Filtro, private val context: Context) {



    suspend fun run(scope: CoroutineScope) {
        var fbDynamicLink: DynamicLinkResponse? = null

        try {
            // The network load runs on the IO dispatcher. Any throwable shows the error dialog and
            // ends the share here; the check below covers a load that gave no usable link.
            fbDynamicLink = withContext(Dispatchers.IO) { ShareUtils.loadDynamicLink(filtro) }
        } catch (ex: Throwable) {
            Log.d(fragment.TAG, "Exception Firebase: " + ex)
            // The error dialog is launched in the given scope. The catch path restores the list
            // right away and returns before any item is added.
            scope.launch{
                Log.d(fragment.TAG, "link: $fbDynamicLink")
                fragment.scopedActivity?.showDialogSus(
                    fragment.getString(R.string.error_share)
                )
            }
            fragment.restoreResultado()
            return
        }
        // Only a response with status "200" continues. Otherwise the list is restored and the
        // error dialog is shown.
        if (fbDynamicLink == null || fbDynamicLink.status != "200") {
            fragment.restoreResultado()
            fragment.scopedActivity?.showDialogSus(
                fragment.getString(R.string.error_share)
            )
            return
        }
        // The notice is added to the backing list before the adapter is notified, so it appears in
        // the captured image.
        fragment.mDevedores.add(ShareAvisoLegalItem(fbDynamicLink.textoDetalhado))
        // A LinearLayoutManager is attached only when the list has none, so the later
        // `scrollToPosition` call has a manager to act on.
        if (fragment.requireView()
                .findViewById<RecyclerView>(br.serpro.gov.br.devedores.R.id.resultadoDevedoresRecyclerView).layoutManager == null
        ) {
            fragment.requireView().findViewById<RecyclerView>(br.serpro.gov.br.devedores.R.id.resultadoDevedoresRecyclerView)
                .layoutManager = LinearLayoutManager(context)
        }
        fragment.requireView()
            .findViewById<RecyclerView>(br.serpro.gov.br.devedores.R.id.resultadoDevedoresRecyclerView)
            .adapter?.notifyDataSetChanged()
        Log.d(fragment.TAG, "notify: " + fragment.mDevedores.size)

        // This is a local `val` copy of the checked response, which the posted lambda captures.
        val dynamicLink = fbDynamicLink
        // Posting defers the capture until the view has processed the data change above, so the
        // bitmap includes the new notice item.
        fragment.requireView()
            .findViewById<RecyclerView>(br.serpro.gov.br.devedores.R.id.resultadoDevedoresRecyclerView)
            .post {

                Log.d(fragment.TAG, "post")
                var uri: Uri? = null

                // The list scrolls to the top before the capture, so the image starts from the
                // first item.
                fragment.requireView()
                    .findViewById<RecyclerView>(br.serpro.gov.br.devedores.R.id.resultadoDevedoresRecyclerView)
                    .layoutManager?.scrollToPosition(0)
                val view =
                    fragment.requireView()
                        .findViewById<RecyclerView>(br.serpro.gov.br.devedores.R.id.resultadoDevedoresRecyclerView)
                // This may return null. In that case `uri` stays null and the disk-error dialog is
                // shown instead of the chooser.
                val bitmapFile = ShareUtils.getBitmapFileFromView(view)

                if (bitmapFile != null) {
                    // The file is exposed as a content URI under `config.AUTHORITY`, so the app
                    // that receives the share can read it.
                    uri = CustomContentUriProvider.getUriForFile(
                        context,
                        config.AUTHORITY,
                        bitmapFile
                    )
                }
                if (uri != null && dynamicLink != null) {
                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND
                    shareIntent.type = "text/plain"
                    shareIntent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        dynamicLink.textoCompartilhamento
                    )
                    shareIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        dynamicLink.textoCompartilhamento + ": " + dynamicLink.link
                    )
                    if (uri != null) {
                        // The MIME type changes from text/plain to image/jpeg, but the subject and
                        // text extras set above stay on the intent.
                        shareIntent.type = "image/jpeg"
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                    }
                    // Starting the chooser with the SHARE request code lets the fragment recognise
                    // the result when the share returns.
                    fragment.startActivityForResult(
                        Intent.createChooser(shareIntent, "Compartilhar"),
                        ActivityRequestCode.SHARE.value
                    )
                } else {
                     // Failure dialogs are launched in the given scope from inside the posted
                     // runnable.
                     scope.launch {
                         if (uri == null) {
                            Log.d(fragment.TAG, "uri null")

                            fragment.scopedActivity?.showDialogSus(
                                fragment.getString(R.string.error_share_disk)
                            )
                        } else if (dynamicLink == null) {
                            Log.d(fragment.TAG, "link: $dynamicLink")
                            Log.d(fragment.TAG, "uri: $uri")

                            fragment.scopedActivity?.showDialogSus(
                                fragment.getString(R.string.error_share)
                            )
                        }
                    }
                }
                // This runs after the chooser starts and also after the failure branch, so the
                // list is restored in both cases.
                fragment.restoreResultado()
            }

    }
}
