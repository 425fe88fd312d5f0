package br.gov.tordetra.pgfn.devedores.ui.fragment.resultados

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
import br.gov.tordetra.pgfn.devedores.ui.viewmodel.BaseViewModel

class ResultadosViewModel : BaseViewModel() {
    private val TAG = "RWK-ResultadosViewModel"
    private var mFiltro: MutableLiveData<Filtro?> = MutableLiveData()
    internal val mEmptyDevedores: MutableLiveData<Resource<List<Devedor>>> = MutableLiveData<Resource<List<Devedor>>>().apply {
        this.setValue(Resource(Status.SUCCESS, null, "Vazio"))
    }
    /**
     * A null filter yields mEmptyDevedores, a SUCCESS resource without data, instead of querying
     * the repository.
     */
    val devedores: LiveData<Resource<List<Devedor>>> = mFiltro.switchMap { filtro: Filtro? ->
        filtro?.run {
            val devedores = Repository.getDevedores(this).map { resource: Resource<ResponseApi> ->
                // Parse X-Total-Pages
                val devedores = resource.data?.devedores
                // A missing header (loading, or a failed page) keeps the last total; a non-numeric
                // value makes toInt throw.
                _totalPages = resource.headers?.get("X-Total-Pages")?.toInt() ?: _totalPages;
                _totalElements = resource.headers?.get("X-Total-Elements")?.toInt() ?: _totalElements;
                Resource(resource.status, devedores)
            }
            return@switchMap devedores
        } ?: mEmptyDevedores
    }
    /**
     * Set during each response mapping, so both describe the latest response that carried them.
     */
    var _totalPages: Int? = null;
    var _totalElements: Int? = null;

    fun getInitialDevedores(filtro: Filtro?) {
        mFiltro.setValue(filtro)
    }

    fun getMoreDevedores() {
        if (mFiltro.value != null && devedores.value != null) {
            // After a failed page the same page is asked for again, so no page is skipped.
            mFiltro.setValue(if (devedores.value!!.status == Status.SUCCESS) nextPage() else mFiltro.value)
        }
    }

    /**
     * Copies the current filter with the page advanced by one, e.g. 2 becomes 3.
     */
    private fun nextPage(): Filtro {
        return mFiltro.value!!.copy(page = mFiltro.value!!.page + 1)
    }

    /**
     * The filter last set here, or null before any.
     */
    fun filtroFromArgument(): Filtro? = mFiltro.value

    /**
     * The first debtor of the latest page received, or null.
     */
    val dadosCache: Devedor?
        get() = devedores.value?.data?.firstOrNull()
}
