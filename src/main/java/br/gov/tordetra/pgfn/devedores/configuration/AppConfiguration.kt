package br.gov.tordetra.pgfn.devedores.configuration

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import br.gov.tordetra.pgfn.devedores.R
import br.gov.tordetra.pgfn.devedores.entity.Filtro

class AppConfiguration(context: Context) {

    val TIMEOUT_MS = 60000L
    val AUTHORITY = "br.gov.tordetra.pgfn.devedores.fileprovider"

    val CACHE_IMAGE_PATH = "images"
    val SHARE_RESULTADO_LIST_SIZE = 5
    val HOME_DEVEDORES_SIZE = 10
    val HOME_RECENT_SIZE = 5
    val HOME_FILTRO_DEFAULT = Filtro(sort = "valor", ordenacao = "DESC", origem = Filtro.Origem.PGFN)

    /**
     * The preferences file is named after the app_name string, so changing that resource opens a
     * different, empty file and saved recent searches are no longer found.
     */
    val PREFS_FILENAME = context.getString(R.string.app_name)
    val prefs: SharedPreferences = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)
    val PREF_RECENT_SEARCHES = "RECENT_SEARCHES"

    val basePath = "/api/"
    fun apiBase(): String = "https://api.example"
    val apiBaseUrl = apiBase() + basePath

    /**
     * The request codes must stay distinct so the permission result callback can tell camera from
     * location.
     */
    val ID_REQUISICAO_CAMERA = 1
    val ID_REQUISICAO_FINE_LOCATION = 2

    val PERMISSAO_CAMERA = PermissaoWrapper(Manifest.permission.CAMERA, ID_REQUISICAO_CAMERA, context.getString(R.string.msg_permissao_qrcode))
    val PERMISSAO_FINE_LOCATION = PermissaoWrapper(Manifest.permission.ACCESS_FINE_LOCATION, ID_REQUISICAO_FINE_LOCATION, context.getString(R.string.msg_permissao_fine_location))

    fun hasPermission(context: Context, permission: String): Boolean {
        // Check if has permission
        val checkSelfPermission = ContextCompat.checkSelfPermission(context, permission)
        // This is true only for PERMISSION_GRANTED.
        return (checkSelfPermission == PackageManager.PERMISSION_GRANTED)
    }
}
