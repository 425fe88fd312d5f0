/*
 * Supplies the backend API key from a native library that is loaded when the companion is first
 * used.
 */
package br.gov.tordetra.pgfn.devedores.util

class ApiKeys {

    companion object {

        init {
            System.loadLibrary("native-lib")
        }

        @JvmStatic
        external fun getAPIKey(): String

        val backendApikey : String
            get() {
                return getAPIKey()
            }
    }

}
