/*
 * Lazily reads the app-wide configuration from App on first access, which throws if it is still
 * null.
 */
package br.gov.tordetra.pgfn.devedores

import br.gov.tordetra.pgfn.devedores.configuration.AppConfiguration

val config: AppConfiguration by lazy { App.config!! }
