package br.gov.tordetra.pgfn.devedores.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import br.gov.tordetra.pgfn.devedores.config
import br.gov.tordetra.pgfn.devedores.ui.activity.helpers.ScopedAppActivity

import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object NetworkUtil {

    // verifica se o dispositivo não está conectado à internet através de uma conexão TCP com o DNS 8.8.8.8 na porta 53
    suspend fun isOffline(): Boolean {
        // Only IOException maps to offline, and a connect timeout of config.TIMEOUT_MS counts as
        // one. The result is false only when the connect succeeds.
        return try {
            val timeoutMs = config.TIMEOUT_MS
            val sock = Socket()
            val socketAddress = InetSocketAddress(System.getProperty("devedores.probeHost", "8.8.8.8"), Integer.getInteger("devedores.probePort", 53))

            // connect blocks, so it runs on the IO dispatcher and not on the caller's thread.
            withContext(Dispatchers.IO) {
                sock.connect(socketAddress, timeoutMs.toInt())
                sock.close()
                false
            }
        } catch (e: IOException) {
            true
        }
    }

    /**
     * Also true while the network is only connecting, so this does not prove the network is
     * reachable, unlike isOffline.
     */
    fun isConnected(context: Context): Boolean {
        val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNet = connectivityManager.activeNetworkInfo

        return activeNet != null && activeNet.isConnectedOrConnecting
    }


    /**
     * With READ_PHONE_STATE it returns the IMEI on API 26-28 and deviceId below that. Without the
     * permission, or from API 29 on (where only privileged apps may read the IMEI), it falls back
     * to ANDROID_ID, so callers can get either kind of id, or null.
     */
    fun getDeviceIMEI(context: Context): String? {
        val tm: TelephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val deviceUniqueIdentifier: String?
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED
        ) {
            deviceUniqueIdentifier = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                tm.imei
            } else tm.deviceId
        } else {
            deviceUniqueIdentifier = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID);
        }
        return deviceUniqueIdentifier
    }


    /**
     * Unlike getDeviceIMEI there is no fallback here. Without the permission it asks for it with
     * request code 98 and returns null. The caller must retry once the permission result reaches
     * the activity. From API 29 on the IMEI is out of reach, so it returns null.
     */
    fun getIMEI(context: Context, activity: ScopedAppActivity): String? {
        val tm: TelephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val deviceUniqueIdentifier: String?
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            deviceUniqueIdentifier = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) null
            else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                tm.imei
            } else tm.deviceId
        } else {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.READ_PHONE_STATE), 98)
            deviceUniqueIdentifier = null
        }
        return deviceUniqueIdentifier
    }

}
