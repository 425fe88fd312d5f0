package br.gov.tordetra.pgfn.devedores.ui.fragment.pesquisa

import androidx.lifecycle.LiveData
import androidx.lifecycle.p
import androidx.lifecycle.u

import br.gov.tordetra.pgfn.devedores.entity.ModelDisplayCnae
import br.gov.tordetra.pgfn.devedores.entity.Municipio
import br.gov.tordetra.pgfn.devedores.entity.NaturezaDivida
import br.gov.tordetra.pgfn.devedores.entity.enums.Status
import br.gov.tordetra.pgfn.devedores.repository.Repository
import br.gov.tordetra.pgfn.devedores.repository.helpers.Resource
import br.gov.tordetra.pgfn.devedores.ui.viewmodel.BaseViewModel

class PesquisaViewModel : BaseViewModel() {

    private val TAG = "RWK-PesquisaViewModel"

    /**
     * This placeholder is shown while no UF is chosen. It is a SUCCESS result with null data, so
     * observers see an empty success instead of a loading or error state.
     */
    private val mEmptyMunicipios = p<Resource<List<Municipio>>>().apply {
        this.b(Resource(Status.SUCCESS, null, "Vazio"))
    }

    /**
     * All four CNAE levels share this one placeholder whenever their parent id is null.
     */
    private val mEmptyCnaes = p<Resource<List<ModelDisplayCnae>>>().apply {
        this.b(Resource(Status.SUCCESS, null, "Vazio"))
    }

    val naturezas: LiveData<Resource<List<NaturezaDivida>>> = Repository.getNaturezas()

    private val mUf = p<String?>()

    /**
     * A null UF returns the placeholder, so the repository is queried only for a real sigla.
     */
    val municipios: LiveData<Resource<List<Municipio>>> = u.b(mUf) {
        if (it != null) {
            Repository.getMunicipios(it)
        } else {
            mEmptyMunicipios
        }
    }

    val secoesCombo: p<Resource<List<ModelDisplayCnae>>> = Repository.getSecoes()

    private val mSecaoId = p<Long?>()

    /**
     * Each CNAE level depends on the id chosen at the level above it. Without a parent id, this
     * level shows the placeholder.
     */
    val divisoesCombo: LiveData<Resource<List<ModelDisplayCnae>>> = u.b(mSecaoId) {
        if (it != null) {
            Repository.getDivisoes(it)
        } else {
            mEmptyCnaes
        }
    }

    private val mDivisaoId = p<Long?>()

    val gruposCombo: LiveData<Resource<List<ModelDisplayCnae>>> = u.b(mDivisaoId) {
        if (it != null) {
            Repository.getGrupos(it)
        } else {
            mEmptyCnaes
        }
    }

    private val mGrupoId = p<Long?>()

    val classesCombo: LiveData<Resource<List<ModelDisplayCnae>>> = u.b(mGrupoId) {
        if (it != null) {
            Repository.getClasses(it)
        } else {
            mEmptyCnaes
        }
    }

    private val mClasseId = p<Long?>()

    val subClassesCombo: LiveData<Resource<List<ModelDisplayCnae>>> = u.b(mClasseId) {
        if (it != null) {
            Repository.getSubClasses(it)
        } else {
            mEmptyCnaes
        }
    }

    fun loadMunicipios(siglaUf: String?) {
        mUf.b(siglaUf)
    }

    fun loadDivisoes(idSecao: Long? = null) {
        mSecaoId.b(idSecao)
    }

    fun loadGrupos(idDivisao: Long? = null) {
        mDivisaoId.b(idDivisao)
    }

    fun loadClasses(idGrupo: Long? = null) {
        mGrupoId.b(idGrupo)
    }

    fun loadSubClasses(idClasse: Long? = null) {
        mClasseId.b(idClasse)
    }

    /**
     * This clears every dependent selection to null, which puts municipios and the four CNAE
     * levels back on their placeholders. The naturezas and secoesCombo lists are left as they are.
     */
    fun reset() {
        loadMunicipios(null)
        loadDivisoes(null)
        loadGrupos(null)
        loadClasses(null)
        loadSubClasses(null)
    }
}
