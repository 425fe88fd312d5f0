/*
 * Pages through debtor results for a filter. Setting a filter starts a repository query, and its
 * list comes out through devedores while paging totals are read from the response headers. Asking
 * for more raises the filter's page, which swaps in a new query. A null filter gives a fixed empty
 * success result instead.
 */
package br.gov.tordetra.pgfn.devedores.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import br.gov.tordetra.pgfn.devedores.entity.Devedor
import br.gov.tordetra.pgfn.devedores.entity.Filtro
import br.gov.tordetra.pgfn.devedores.entity.enums.Status
import br.gov.tordetra.pgfn.devedores.repository.Repository
import br.gov.tordetra.pgfn.devedores.repository.helpers.Resource
import br.gov.tordetra.pgfn.devedores.repository.helpers.ResponseApi

internal class MapViewModel : BaseViewModel() {

    private val mEmptyDevedores = MutableLiveData<Resource<List<Devedor>?>>()
    private val mFiltro = MutableLiveData<Filtro?>()
    val devedores: LiveData<Resource<List<Devedor>?>>

    init {
        // A success with null data, returned whenever the filter is null.
        mEmptyDevedores.value = Resource(Status.SUCCESS, null, message = "Vazio")
        // switchMap drops the previous query's LiveData each time mFiltro changes, so only the
        // latest page reaches observers; the mapping runs only while devedores is observed.
        devedores = mFiltro.switchMap { filtros ->
            filtros?.let {
                Repository.devedores(it).map { resource ->
                    val responseApi: ResponseApi? = resource.data
                    val devedores: List<Devedor>? = responseApi?.run {
                        this.devedores
                    }

                    // Missing paging headers reset the totals
                    _totalPages = resource.headers?.get("X-Total-Pages")?.let { value ->
                        Integer.parseInt(value)
                    }

                    _totalElements = resource.headers?.get("X-Total-Elements")?.let { value ->
                        Integer.parseInt(value)
                    }

                    // Headers are not carried into the emitted Resource; callers see them only
                    // through the two total fields.
                    Resource(resource.status, devedores)
                }
            } ?: run {
                mEmptyDevedores
            }

        }
    }

    var _totalElements: Int? = null

    var _totalPages: Int? = null

    fun getInitialDevedores(filtro: Filtro?) {
        this.mFiltro.value = filtro
    }


    fun getMoreDevedores() {

        // Pages onward only after a filter is set and devedores holds a result; otherwise the call
        // does nothing.
        when {
            (mFiltro.value != null && devedores.value != null) -> {
                mFiltro.value = nextPage()
            }
        }

    }

    /**
     * Example: a filter at page 2 becomes a copy at page 3, with every other field unchanged.
     */
    private fun nextPage() = mFiltro.value!!.copy(page = mFiltro.value!!.page + 1)


}
