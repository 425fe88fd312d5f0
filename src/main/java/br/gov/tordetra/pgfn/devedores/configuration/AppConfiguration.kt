/*
 * Holds app-wide settings built from a Context: timeouts, list sizes, the default home filter, the
 * private preferences store, the API base URL and permission descriptors. String resources are
 * read when the object is constructed, so it needs a live Context. Every property is computed once
 * at construction. hasPermission and the suspending getFiltro are helpers that take their Activity
 * or Context per call.
 */
package br.gov.tordetra.pgfn.devedores.configuration

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import br.gov.tordetra.pgfn.devedores.R
import br.gov.tordetra.pgfn.devedores.entity.Filtro
import br.gov.tordetra.pgfn.devedores.entity.enums.ActivityRequestCode
import br.gov.tordetra.pgfn.devedores.navigation.FBDynamicLinkIntegration

class AppConfiguration(context: Context) {

    /**
     * 60000 ms is a 60-second timeout.
     */
    val TIMEOUT_MS = 60000L
    val AUTHORITY = "br.gov.tordetra.pgfn.devedores.fileprovider"

    val CACHE_IMAGE_PATH = "images"
    val SHARE_RESULTADO_LIST_SIZE = 5
    val HOME_DEVEDORES_SIZE = 10
    val HOME_RECENT_SIZE = 5
    val HOME_FILTRO_DEFAULT = Filtro(sort = "valor", order = "DESC", origemFiltro = Filtro.Origem.PGFN)

    /**
     * The preferences file is named after the app_name string, so changing that string points
     * prefs at a different file and previously saved entries such as recent searches are no longer
     * read.
     */
    val PREFS_FILENAME = context.getString(R.string.app_name)
    val prefs: SharedPreferences = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)
    val PREF_RECENT_SEARCHES = "RECENT_SEARCHES"

    val basePath = "/api/"
    /**
     * Reads the JVM system property "devedores.apiBase" and falls back to the fixed default when
     * it is unset.
     */
    fun apiBase(): String = System.getProperty("devedores.apiBase", "https://api.example")
    val apiBaseUrl = apiBase() + basePath

    val ID_REQUISICAO_CAMERA = 1
    val ID_REQUISICAO_FINE_LOCATION = 2
    val SHARE_INTENT_REQUEST_CODE = ActivityRequestCode.SHARE.value

    /**
     * Request codes 1 and 2 keep the camera and location requests distinguishable.
     */
    val PERMISSAO_CAMERA = PermissaoWrapper(Manifest.permission.CAMERA, ID_REQUISICAO_CAMERA, context.getString(R.string.msg_permissao_qrcode))
    val PERMISSAO_FINE_LOCATION = PermissaoWrapper(Manifest.permission.ACCESS_FINE_LOCATION, ID_REQUISICAO_FINE_LOCATION, context.getString(R.string.msg_permissao_fine_location))

    fun hasPermission(context: Context, permission: String): Boolean {
        // Check if has permission
        val checkSelfPermission = ContextCompat.checkSelfPermission(context, permission)
        // Returns false when the permission is denied.
        return (checkSelfPermission == PackageManager.PERMISSION_GRANTED)
    }

    /**
     * Filtro de uma tela aberta sem argumentos: o extra "filtroKey" da intent da activity, senão o
     * link compartilhado (a intent "initIntent" repassada pela splash, ou a própria intent).
     */
    suspend fun getFiltro(activity: Activity): Filtro? =
        activity.intent.getParcelableExtra(Constants.KEY_FILTRO)
            ?: FBDynamicLinkIntegration.getFiltroDynamicLink(activity.intent.getParcelableExtra<Intent>(Constants.INIT_INTENT) ?: activity.intent)
}
