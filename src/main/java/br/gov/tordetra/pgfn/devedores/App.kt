package br.gov.tordetra.pgfn.devedores

import android.app.Application

import br.gov.tordetra.pgfn.devedores.configuration.AppConfiguration

/** The application: holds the configuration that `config` hands out. */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        config = AppConfiguration(this)
    }

    companion object {
        var config: AppConfiguration? = null
    }
}
