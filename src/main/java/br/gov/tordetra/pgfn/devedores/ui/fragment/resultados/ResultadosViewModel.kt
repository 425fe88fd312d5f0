package br.gov.tordetra.pgfn.devedores.ui.fragment.resultados

import androidx.a.a.c.a_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.p
import androidx.lifecycle.u

import br.gov.tordetra.pgfn.devedores.entity.Devedor
import br.gov.tordetra.pgfn.devedores.entity.Filtro
import br.gov.tordetra.pgfn.devedores.entity.enums.Status
import br.gov.tordetra.pgfn.devedores.repository.Repository
import br.gov.tordetra.pgfn.devedores.repository.helpers.Resource
import br.gov.tordetra.pgfn.devedores.repository.helpers.ResponseApi
import br.gov.tordetra.pgfn.devedores.ui.viewmodel.BaseViewModel

class ResultadosViewModel : BaseViewModel() {
    private final val TAG = "RWK-ResultadosViewModel"
    private var mFiltro: p<Filtro> = p()
    internal val mEmptyDevedores: p<Resource<List<Devedor>>> = p<Resource<List<Devedor>>>().apply {
        this.b(Resource(Status.SUCCESS, null, "Vazio"))
    }
    /**
     * A null filter yields mEmptyDevedores, a SUCCESS resource without data, instead of querying
     * the repository.
     */
    val devedores: LiveData<Resource<List<Devedor>>> = u.b(mFiltro) { filtro: Filtro? ->
        filtro?.run {
            val devedores = u.a(Repository.getDevedores(this)) { resource: Resource<ResponseApi> ->
                // Parse XTotalPageas
                val devedores = resource.data?.devedores
                // A missing header leaves the total null; a non-numeric value makes toInt throw.
                _totalPages = resource.headers?.get("X-Total-Pages")?.toInt();
                _totalElements = resource.headers?.get("X-Total-Elements")?.toInt();
                Resource(resource.status, devedores)
            }
            return@b devedores
        } ?: mEmptyDevedores
    }
    /**
     * Set during each response mapping, so both describe the latest response received.
     */
    var _totalPages: Int? = null;
    var _totalElements: Int? = null;

    fun getInitialDevedores(filtro: Filtro) {
        mFiltro.b(filtro)
    }

    fun getMoreDevedores() {
        if (mFiltro.a() != null && devedores.a() != null) {
            mFiltro.b(nextPage())
        }
    }

    /**
     * Copies the current filter with the page advanced by one, e.g. 2 becomes 3.
     */
    private fun nextPage(): Filtro {
        return mFiltro.a()!!.copy(page = mFiltro.a()!!.page + 1)
    }
}
