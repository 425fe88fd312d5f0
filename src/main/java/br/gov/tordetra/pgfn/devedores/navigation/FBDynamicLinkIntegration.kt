/*
 * Turns an incoming intent into a search filter by suspending until Firebase Dynamic Links
 * resolves the intent's link, then reading the filter fields from its query parameters. A null
 * intent resumes with null at once, and a failed lookup resumes by throwing the task's exception.
 * When the link wraps another link in its "link" parameter, the inner link is read instead. A
 * missing or empty filter also resumes with null, so callers get either a filled filter or
 * nothing.
 */
package br.gov.tordetra.pgfn.devedores.navigation

import android.content.Intent
import android.net.Uri
import android.util.Log

import br.gov.tordetra.pgfn.devedores.entity.Filtro

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

object FBDynamicLinkIntegration {

    /**
     * Each path resumes the continuation exactly once: the success listener, the failure listener
     * or the null-intent branch, since only one listener fires per task.
     */
    suspend fun getFiltroDynamicLink(intent: Intent?) =
        suspendCoroutine<Filtro?> { cont ->
            Log.d("FBDynamicLink", "intent: $intent")

            intent?.let {

                FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(it)
                    .addOnSuccessListener { pendingDynamicLinkData ->

                        Log.d("FBDynamicLink", "pendinglinkdata: $pendingDynamicLinkData")
                        var filtro: Filtro? = null

                        pendingDynamicLinkData?.let {

                            // The link is parsed as it came; getQueryParameter decodes each value,
                            // so a nested link keeps all its parameters.
                            var url = Uri.parse(it.link.toString())
                            // The actual link may be wrapped in the "link" query parameter
                            if (!url.getQueryParameter("link").isNullOrEmpty()) {
                                // From here only the nested link's parameters are read; any
                                // parameters on the outer link are dropped.
                                url = Uri.parse(url.getQueryParameter("link"))
                            }
                            Log.d("RWK-FBDynamicLink", "link: $url")

                            url.let {

                                // Missing sort and order fall back to "valor" and "DESC". The
                                // repeated parameters niList and ndi collect every occurrence and
                                // give an empty list when absent.
                                filtro = Filtro(
                                    id = it.getQueryParameter("id"),
                                    niList = it.getQueryParameters("niList"),
                                    cpfCnpj = it.getQueryParameter("ni"),
                                    nome = it.getQueryParameter("nm"),
                                    uf = it.getQueryParameter("uf"),
                                    municipioId = it.getQueryParameter("mn"),
                                    secaoId = it.getQueryParameter("cse"),
                                    divisaoId = it.getQueryParameter("cdi"),
                                    grupoId = it.getQueryParameter("cgr"),
                                    classeId = it.getQueryParameter("ccl"),
                                    subclasseId = it.getQueryParameter("csu"),
                                    naturezaDividaId = it.getQueryParameters("ndi"),
                                    valorInicial = it.getQueryParameter("fvai"),
                                    valorFinal = it.getQueryParameter("fvaf"),
                                    sort =  it.getQueryParameter("sort") ?: "valor",
                                    order = it.getQueryParameter("order") ?: "DESC",
                                    origemFiltro = Filtro.Origem.LINK,
                                    latitude = it.getQueryParameter("lat"),
                                    longitude = it.getQueryParameter("lng"),
                                    raio = it.getQueryParameter("raio")
                                )

                                Log.d("FBDynamicLink", "filtro: $filtro")
                            }
                        }

                        // filtro is a var captured by the lambda, so it has to be re-read with !!
                        // after the null check. A filter that isEmpty reports as empty resumes
                        // with null, the same as having no link data.
                        if (filtro != null && !filtro!!.isEmpty())
                            cont.resume(filtro)
                        else
                            cont.resume(null)
                    }
                    .addOnFailureListener { e ->
                        Log.w("FBDynamicLink", "getDynamicLink:onFailure", e)
                        cont.resumeWithException(e)
                    }


            } ?: apply {
                // The elvis branch runs only for a null intent, because the let block ends with
                // the listener task, which is never null.
                Log.d("FBDynamicLink", "intent null")
                cont.resume(null)
            }


        }

}
