/*
 * Forwards the launch extras to MainActivity and then finishes, so this screen does not stay on
 * the back stack.
 */
package br.gov.tordetra.pgfn.devedores.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log

import br.gov.tordetra.pgfn.devedores.entity.Filtro
import br.gov.tordetra.pgfn.devedores.ui.activity.helpers.ScopedAppActivity

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch

@ExperimentalCoroutinesApi
class SplashScreenActivity : ScopedAppActivity() {

    override var TAG = "RWK-Splash"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    private fun init() {
        launch {
            val mainIntent = Intent(this@SplashScreenActivity, MainActivity::class.java)
            // The filter under filtroKey is copied only when present, while initIntent is always
            // put, even when it is null.
            intent.getParcelableExtra<Filtro>("filtroKey")?.let {mainIntent.putExtra("filtroKey", it)}
            mainIntent.putExtra("initIntent", intent.getParcelableExtra<Parcelable>("initIntent"))
            startActivity(mainIntent)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "onDestroy")
    }
}
