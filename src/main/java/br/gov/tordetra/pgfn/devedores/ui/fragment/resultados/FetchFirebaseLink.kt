/*
 * Asks the repository for a dynamic link built from the filter and returns the response body,
 * which may be null.
 */
package br.gov.tordetra.pgfn.devedores.ui.fragment.resultados

import br.gov.tordetra.pgfn.devedores.entity.DynamicLinkResponse
import br.gov.tordetra.pgfn.devedores.entity.Filtro
import br.gov.tordetra.pgfn.devedores.repository.Repository

internal suspend fun fetchFirebaseLink(filtro: Filtro): DynamicLinkResponse? {
	return Repository.createFBDynamicLink(filtro).await().body()
}
