/*
 * Decides whether a Filtro carries any search criterion. isEmpty is true only when every criterion
 * field checked is unset. onlyNaturezasChecked is true when naturezaDividaId is set and none of
 * the other fields it checks is. Both only read the Filtro.
 */
package br.gov.tordetra.pgfn.devedores.util

import br.gov.tordetra.pgfn.devedores.entity.Filtro

class ValidadorFiltro {

    companion object {

        /**
         * An empty niList or naturezaDividaId counts the same as null. Coordinates count only as a
         * pair, so a latitude without a longitude still leaves the filter empty.
         */
        fun isEmpty(filtro: Filtro) =
            filtro.id == null
                    && filtro.cpfCnpj == null
                    && filtro.niList.isNullOrEmpty()
                    && filtro.nome == null
                    && filtro.uf == null
                    && filtro.municipioId == null
                    && filtro.secaoId == null
                    && filtro.divisaoId == null
                    && filtro.grupoId == null
                    && filtro.classeId == null
                    && filtro.subclasseId == null
                    && filtro.naturezaDividaId.isNullOrEmpty()
                    && filtro.valorInicial == null
                    && filtro.valorFinal == null
                    && (filtro.latitude == null || filtro.longitude == null)

        /**
         * niList, latitude and longitude are not checked here, so a filter with naturezas plus NIs
         * or coordinates still returns true.
         */
        fun onlyNaturezasChecked(filtro: Filtro) =
            filtro.id == null
                    && filtro.cpfCnpj == null
                    && filtro.nome == null
                    && filtro.uf == null
                    && filtro.municipioId == null
                    && filtro.secaoId == null
                    && filtro.divisaoId == null
                    && filtro.grupoId == null
                    && filtro.classeId == null
                    && filtro.subclasseId == null
                    && !filtro.naturezaDividaId.isNullOrEmpty()
                    && filtro.valorInicial == null
                    && filtro.valorFinal == null

    }
}
