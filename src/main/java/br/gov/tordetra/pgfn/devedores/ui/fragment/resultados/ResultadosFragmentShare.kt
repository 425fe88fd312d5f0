/*
 * Builds an image of the results list and shares it, together with a generated link, through the
 * system chooser. shareLink fetches the link off the main thread, and only a response whose status
 * is the string "200" goes on. In that case a legal-notice item with the response's detailed text
 * is appended to mDevedores, the list is redrawn, and a block posted to the RecyclerView captures
 * it into a file. Every path calls restoreResultado(), and each failure branch shows an error
 * dialog through scopedActivity.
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
import br.gov.tordetra.pgfn.devedores.entity.DynamicLinkResponse
import br.gov.tordetra.pgfn.devedores.entity.Filtro
import br.gov.tordetra.pgfn.devedores.entity.ShareAvisoLegalItem
import br.gov.tordetra.pgfn.devedores.entity.enums.ActivityRequestCode
import br.gov.tordetra.pgfn.devedores.config
import br.gov.tordetra.pgfn.devedores.util.ShareUtils
import br.serpro.gov.br.devedores.R as DevedoresR
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun ResultadosFragment.shareLink(filtro: Filtro, context: Context) {
    // Kept as a var outside the scope so that the block posted to the RecyclerView can still read
    // it after shareLink has returned.
    var dynamicLinkResponse: DynamicLinkResponse? = null

    coroutineScope {
        dynamicLinkResponse = try {
            // The fetch runs on the IO dispatcher, and any Throwable it raises is caught below.
            withContext(Dispatchers.IO){fetchFirebaseLink(filtro) }
        } catch (e: Throwable) {
            Log.d(TAG, "Exception Firebase: $e")

            // This is a child of this coroutineScope, so the scope waits for the dialog coroutine
            // before it returns.
            launch {
                Log.d(TAG, "link: $dynamicLinkResponse")
                scopedActivity?.showDialogSus(getString(R.string.error_share))
            }
            // The dialog above is the only one: the list is restored and the share ends.
            return@coroutineScope restoreResultado()
        }
        val link = dynamicLinkResponse
        // A null response, or any status other than "200", goes to the else branch, which restores
        // the list and shows the generic error.
        if (link != null && link.status == "200") {
            // The appended item is part of the list that is captured into the image. On this path
            // restoreResultado() runs only after the capture.
            mDevedores.add(ShareAvisoLegalItem(link.textoDetalhado))

            // A LinearLayoutManager is set only when none exists, because the RecyclerView lays
            // out nothing without one.
            if (requireView().findViewById<RecyclerView>(DevedoresR.id.resultadoDevedoresRecyclerView).layoutManager == null) {
                val verticalLayoutManager = LinearLayoutManager(context)
                requireView().findViewById<RecyclerView>(DevedoresR.id.resultadoDevedoresRecyclerView).layoutManager =
                    verticalLayoutManager
            }
            requireView().findViewById<RecyclerView>(DevedoresR.id.resultadoDevedoresRecyclerView).adapter?.notifyDataSetChanged()
            Log.d(TAG, "notify: ${mDevedores.size}")
            requireView().findViewById<RecyclerView>(DevedoresR.id.resultadoDevedoresRecyclerView)
                .post {
                    Log.d(TAG, "post")
                    var uri: Uri? = null
                    requireView().findViewById<RecyclerView>(DevedoresR.id.resultadoDevedoresRecyclerView)
                        .layoutManager?.scrollToPosition(0)
                    // A null file leaves the URI null, which leads to the disk error dialog below.
                    val file: File? =
                        ShareUtils.getBitmapFileFromView(requireView().findViewById<RecyclerView>(DevedoresR.id.resultadoDevedoresRecyclerView))

                    if (file != null) {

                        // The file is exposed through a content URI under config.AUTHORITY so that
                        // the receiving app can read it.
                        uri = CustomContentUriProvider.getUriForFile(
                            context, config.AUTHORITY, file
                        )
                    }

                    uri?.let { image ->
                        dynamicLinkResponse?.let { link ->

                            Intent().apply {
                                action = Intent.ACTION_SEND
                                type = "text/plain"
                                putExtra(Intent.EXTRA_SUBJECT, link.textoCompartilhamento)
                                putExtra(
                                    Intent.EXTRA_TEXT,
                                    "${link.textoCompartilhamento}: ${link.link}"
                                )

                                // The image URI is non-null here, so the text/plain type set above
                                // is replaced. The intent ends as image/jpeg and carries both the
                                // text and the stream.
                                image.let { imageUri ->
                                    type = "image/jpeg"
                                    putExtra(Intent.EXTRA_STREAM, imageUri)
                                }

                                // The chooser's result comes back to the fragment under
                                // ActivityRequestCode.SHARE.value.
                                startActivityForResult(
                                    Intent.createChooser(
                                        this,
                                        "Compartilhar"
                                    ),
                                    ActivityRequestCode.SHARE.value
                                )
                            }

                        }
                    } ?: run {

                        // Reached when the URI or the response is null. The dialog is launched on
                        // the fragment because this posted block runs outside shareLink's
                        // coroutine scope.
                        this@shareLink.launch {
                            if (uri == null) {
                                Log.d(TAG, "uri null")
                                scopedActivity?.showDialogSus(getString(R.string.error_share_disk))
                            } else if (dynamicLinkResponse == null) {
                                Log.d(TAG, "link: $dynamicLinkResponse")
                                Log.d(TAG, "uri: $uri")
                                scopedActivity?.showDialogSus(getString(R.string.error_share))
                            }
                        }
                    }
                    // Runs whether or not the share started, right after the chooser is launched
                    // or the error coroutine is scheduled.
                    restoreResultado()
                }
        } else {
            restoreResultado()
            scopedActivity?.showDialogSus(getString(R.string.error_share))
        }
    }
}
