/*
 * Base activity that is also a coroutine scope on the main thread. The scope gets a
 * crash-reporting exception handler in onCreate and is cancelled in onDestroy. execute runs a
 * caller's block on the IO dispatcher under a timeout and sorts the result into an ExecuteResponse
 * status. On a timeout or exception it shows a dialog and suspends until the user taps a button;
 * handleDialogResult then retries through execute or returns a cancelled or failed response. The
 * dialog helpers hide the progress overlay first, and showProgress and destroyProgress turn the
 * window's touch-blocking flag on and off.
 */
package br.gov.tordetra.pgfn.devedores.ui.activity.helpers

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import br.gov.tordetra.pgfn.devedores.R
import br.gov.tordetra.pgfn.devedores.config
import br.gov.tordetra.pgfn.devedores.entity.enums.DialogResult
import br.gov.tordetra.pgfn.devedores.entity.enums.Status
import br.gov.tordetra.pgfn.devedores.repository.helpers.ExecuteResponse
import br.gov.tordetra.pgfn.devedores.ui.fragment.DevedoresDialogFragment
import br.gov.tordetra.pgfn.devedores.ui.fragment.DevedoresDialogTitleFragment
import br.gov.tordetra.pgfn.devedores.util.NetworkUtil

import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.net.SocketTimeoutException

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

import retrofit2.Response

@ExperimentalCoroutinesApi
@SuppressLint("Registered")
abstract class ScopedAppActivity : AppCompatActivity(), CoroutineScope {
    /**
     * Starts from MainScope's context, so coroutines started with launch run on Dispatchers.Main
     * under a SupervisorJob. It is a var so that onCreate can add errorHandler later.
     */
    override var coroutineContext: CoroutineContext = MainScope().coroutineContext
    /**
     * Turns dialog button clicks into the resumption of a suspended coroutine. Each click resumes
     * the same continuation, and resuming a suspendCoroutine continuation a second time throws
     * IllegalStateException.
     */
    class DevedoresDialogFragmentClickListener(val continuation: Continuation<DialogResult>) : DevedoresDialogFragment.DevedoresDialogFragmentListener {
        override fun onDialogPositiveClick(dialog: DevedoresDialogFragment) {
            continuation.resume(DialogResult.POSITIVE)
        }

        override fun onDialogNegativeClick(dialog: DevedoresDialogFragment) {
            continuation.resume(DialogResult.NEGATIVE)
        }

    }

    /**
     * Same bridge for the titled dialog, which has a third button that resumes with NEUTRAL.
     */
    class DevedoresDialogTitleFragmentClickListener(val continuation: Continuation<DialogResult>) : DevedoresDialogTitleFragment.DevedoresDialogTitleFragmentListener {
        override fun onDialogPositiveClick(dialog: DevedoresDialogTitleFragment) {
            continuation.resume(DialogResult.POSITIVE)
        }

        override fun onDialogNegativeClick(dialog: DevedoresDialogTitleFragment) {
            continuation.resume(DialogResult.NEGATIVE)
        }

        override fun onDialogNeutralClick(dialog: DevedoresDialogTitleFragment) {
            continuation.resume(DialogResult.NEUTRAL)
        }

    }

    open var TAG: String = "RWK-Scoped"

    /**
     * Applies only to uncaught exceptions in coroutines started with launch from this scope. Such
     * exceptions are sent to Crashlytics instead of crashing the app. Exceptions caught inside
     * execute never reach it.
     */
    val errorHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.d(TAG, "Coroutine error handler")
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Added after super.onCreate, so a coroutine launched before this point runs without the
        // handler.
        coroutineContext += errorHandler

        // Barras do sistema em modo claro (ícones escuros) a partir da API 23
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26 the navigation bar also gets dark icons; API 23 to 25 only gets the
                // status bar flag.
                window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.or((View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR))
            } else {
                window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every coroutine launched in this scope, including any that are suspended waiting
        // for a dialog click.
        cancel()
    }

    /**
     * The block runs on IO inside withTimeout(config.TIMEOUT_MS), and the result comes back in the
     * caller's context. message, positiveText and negativeText are only used if a dialog is shown,
     * and they are passed on unchanged to any retry.
     */
    suspend fun <T> execute(
            message: String? = getString(R.string.error_geral),
            positiveText: String? = null,
            negativeText: String? = null,
            block: suspend CoroutineScope.() -> T
    ): ExecuteResponse<T> {
        try {
            Log.d(TAG, "execute")
            val result = withContext(Dispatchers.IO) {
                withTimeout(config.TIMEOUT_MS) {
                    block.invoke(this)
                }
            }
            Log.d(TAG, "result: $result")

            // Only a Retrofit Response with isSuccessful (codes 200 to 299) becomes SUCCESS. A 404
            // Response becomes HTTP_ERROR and still carries the response. A block that returns a
            // non-Response value, such as a String, also becomes HTTP_ERROR.
            return when (result) {
                is Response<*> -> {
                    when (result.isSuccessful) {
                        true -> {
                            ExecuteResponse(Status.SUCCESS, result)
                        }
                        false -> {
                            Log.d(TAG, "Erro execute")
                            ExecuteResponse(Status.HTTP_ERROR, result)
                        }
                    }
                }
                else -> {
                    Log.d(TAG, "Erro execute")
                    ExecuteResponse(Status.HTTP_ERROR, result)
                }
            }
        } catch (e: SocketTimeoutException) {
            val msg = getString(R.string.error_timeout)
            val result = showDialogSus(msg, positiveText, negativeText)
            return handleDialogResult(result, positiveText, negativeText, message, block)
        } catch (e: TimeoutCancellationException) {
            val msg = getString(R.string.error_timeout)
            val result = showDialogSus(msg, positiveText, negativeText)
            return handleDialogResult(result, positiveText, negativeText, message, block)
        } catch (e: Exception) {
            Log.d(TAG, "call service exception: ${Log.getStackTraceString(e)}")
            FirebaseCrashlytics.getInstance().recordException(e)

            // Connectivity is checked on IO, and the answer chooses the dialog. Online shows
            // message, which defaults to error_geral; message must not be null here, or the !!
            // throws. Offline shows error_sem_conexao with the image. In both cases the positive
            // button defaults to msg_tentar_novamente.
            val offline = withContext(Dispatchers.IO) {
                NetworkUtil.isOffline()
            }
            return if (!offline) {
                val dialogResult = showDialogSus(message!!, positiveText ?: getString(R.string.msg_tentar_novamente), negativeText)
                handleDialogResult(dialogResult, positiveText, negativeText, message, block)
            } else {
                val dialogResult = showDialogSus(getString(R.string.error_sem_conexao), positiveText
                        ?: getString(R.string.msg_tentar_novamente), negativeText, true)
                handleDialogResult(dialogResult, positiveText, negativeText, message, block)
            }
        }
    }

    /**
     * POSITIVE calls execute again with the same arguments, so each failure can lead to another
     * dialog and another retry. This repeats until a call succeeds or the user declines, and the
     * call stack grows with each retry. NEUTRAL or null gives FAILED.
     */
    suspend fun <T> handleDialogResult(result: DialogResult?, positiveText: String? = null, negativeText: String? = null, message: String? = null, block: suspend CoroutineScope.() -> T): ExecuteResponse<T> {
        return when (result) {
            DialogResult.POSITIVE -> {
                execute(message, positiveText, negativeText, block)
            }
            DialogResult.NEGATIVE -> {
                ExecuteResponse(Status.USER_CANCELLED, null)
            }
            else -> {
                Log.d(TAG, "nada")
                ExecuteResponse(Status.FAILED, null)
            }
        }
    }

    /**
     * On API 21 and above the task is finished directly. Below that, ExitAppActivity is started in
     * a new, cleared task that is left out of recents.
     */
    fun finishAndRemoveTaskCompat() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask()
        } else {
            val intent = Intent(this, ExitAppActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            startActivity(intent)
        }
    }

    fun View.hideKeyboard() {
        val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the view's window token, so the keyboard is hidden for the whole window this view
        // belongs to.
        inputManager.hideSoftInputFromWindow(applicationWindowToken, 0)
    }

    fun showProgress(progressBarLayout: ViewGroup?) {
        Log.d(TAG, "show progress: $progressBarLayout, ${progressBarLayout?.visibility} , ${View.VISIBLE}")

        progressBarLayout?.let {
            it.visibility = View.VISIBLE
            it.bringToFront()
            // FLAG_NOT_TOUCHABLE makes the window ignore all touches while the overlay is shown.
            // Only destroyProgress clears it. A null layout changes nothing.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    fun destroyProgress(progressBarLayout: ViewGroup?, force: Boolean = false): Boolean {
        Log.d(TAG, "Destroy progress: $progressBarLayout, $force, ${progressBarLayout?.visibility} , ${View.VISIBLE}")

        progressBarLayout?.let {
            // If force is false and the layout is not visible, nothing changes and false is
            // returned. True means this call hid the layout and restored touch input.
            if (!force && it.visibility != View.VISIBLE)
                return false

            Log.d(TAG, "Progress destroyed")

            progressBarLayout.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

            return true
        }
        // A null layout returns false, and the touch flag is left as it was.
        return false
    }


    /**
     * Hides the progress overlay on the Main dispatcher, then suspends until the dialog listener
     * resumes with the button that was tapped. The negative button is set only for non-empty text.
     * An explicit null for exibeImagem or fragmentManager makes the !! throw.
     */
    suspend fun showDialogSus(message: String, positiveText: String? = null, negativeText:String? = null, exibeImagem: Boolean? = false, fragmentManager: FragmentManager? = supportFragmentManager): DialogResult {
        withContext(Dispatchers.Main) {
            destroyProgress(findViewById<LinearLayout>(br.serpro.gov.br.devedores.R.id.progressBarLayout))
        }
        return suspendCoroutine { cont ->
            val l = DevedoresDialogFragmentClickListener(cont)
            val f = DevedoresDialogFragment()
            f.message = message
            f.setListener(l)
            f.exibeImagem = exibeImagem!!

            Log.d(TAG, "positivetext: $positiveText")
            val tempPositive = positiveText?: getString(R.string.msg_entendi)
            f.positiveTextButton = tempPositive
            if (negativeText != null && !TextUtils.isEmpty(negativeText)) {
                f.setNegativeTextButton(negativeText)
            }
            f.show(fragmentManager!!, "dialog")
        }
    }

    /**
     * Same flow as showDialogSus, plus a company name passed to setNomeEmpresa. It can also return
     * NEUTRAL, which handleDialogResult treats as FAILED.
     */
    suspend fun showDialogWithTitle(message: String, positiveText: String? = null, negativeText: String? = null, exibeImagem: Boolean? = false,
                                    nomeEmpresa: String? = null,fragmentManager: FragmentManager? = supportFragmentManager): DialogResult {
        withContext(Dispatchers.Main) {
            destroyProgress(findViewById<LinearLayout>(br.serpro.gov.br.devedores.R.id.progressBarLayout))
        }
        return suspendCoroutine { cont ->
            val l = DevedoresDialogTitleFragmentClickListener(cont)
            val f = DevedoresDialogTitleFragment()
            f.message = message
            f.setListener(l)
            f.exibeImagem = exibeImagem!!
            f.setNomeEmpresa(nomeEmpresa)

            Log.d(TAG, "positivetext: $positiveText")
            val tempPositive = positiveText?: getString(R.string.msg_entendi)
            f.positiveTextButton = tempPositive
            if (negativeText != null && !TextUtils.isEmpty(negativeText)) {
                f.setNegativeTextButton(negativeText)
            }
            f.show(fragmentManager!!, "dialog")
        }
    }

    /**
     * Logs each key as "key value (class name)", or "NULO" for a null value. A null bundle logs
     * nothing.
     */
    fun logExtras(extras: Bundle?) {
        extras?.let {
            Log.d(TAG, "Log Extras: ")
            for (key in extras.keySet()) {
                val value = extras.get(key)
                Log.d(TAG, if (value != null) String.format(
                        "%s %s (%s)", key,
                        value.toString(), value.javaClass.name
                ) else "NULO")
            }
        }
    }

    /**
     * Does nothing if the camera permission is already granted. If Android says a rationale should
     * be shown, a coroutine shows a dialog telling the user to grant the permission by hand, and
     * no request is made. Otherwise the permission is requested, and the result arrives in
     * onRequestPermissionsResult with request code config.ID_REQUISICAO_CAMERA.
     */
    fun solicitandoPermissaoCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                launch {
                    showDialogSus(getString(br.gov.tordetra.pgfn.devedores.R.string.msg_permissao_qrcode_manualmente), getString(br.gov.tordetra.pgfn.devedores.R.string.msg_entendi), null, false, supportFragmentManager)
                }
            } else {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), config.ID_REQUISICAO_CAMERA)
            }
        }
    }

}
