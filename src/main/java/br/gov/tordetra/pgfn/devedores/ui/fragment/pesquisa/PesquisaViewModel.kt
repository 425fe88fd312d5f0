/*
 * Holds the search screen's combo data. Debt natures and CNAE sections are fetched from Repository
 * once, when the model is built. Municipalities and each CNAE level below section follow a private
 * MutableLiveData holding the parent key. A load call sets that key, and switchMap points the
 * exposed LiveData at the Repository query for the new key, or at a placeholder when the key is
 * null. The levels chain section → division → group → class → subclass.
 */
package br.gov.tordetra.pgfn.devedores.ui.fragment.pesquisa

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap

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
     * The placeholder has SUCCESS status and null data, so observers see a finished state with no
     * list while no UF is chosen.
     */
    private val mEmptyMunicipios = MutableLiveData<Resource<List<Municipio>>>().apply {
        this.setValue(Resource(Status.SUCCESS, null, "Vazio"))
    }

    /**
     * One placeholder is shared by all four CNAE levels below section; a null parent id switches
     * any of them back to this same LiveData.
     */
    private val mEmptyCnaes = MutableLiveData<Resource<List<ModelDisplayCnae>>>().apply {
        this.setValue(Resource(Status.SUCCESS, null, "Vazio"))
    }

    /**
     * This is fetched once at construction and is not affected by reset.
     */
    val naturezas: LiveData<Resource<List<NaturezaDivida>>> = Repository.getNaturezas()

    private val mUf = MutableLiveData<String?>()

    /**
     * switchMap stops forwarding the previous Repository LiveData when the UF changes. For
     * example, loadMunicipios("SP") followed by loadMunicipios(null) ends on the placeholder.
     */
    val municipios: LiveData<Resource<List<Municipio>>> = mUf.switchMap {
        if (it != null) {
            Repository.getMunicipios(it)
        } else {
            mEmptyMunicipios
        }
    }

    /**
     * Unlike the other combos, this is exposed as MutableLiveData. It is fetched once at
     * construction, with no parent key.
     */
    val secoesCombo: MutableLiveData<Resource<List<ModelDisplayCnae>>> = Repository.getSecoes()

    private val mSecaoId = MutableLiveData<Long?>()

    /**
     * The same pattern holds for every CNAE level: a non-null parent id maps to the child query,
     * and null maps to the shared placeholder.
     */
    val divisoesCombo: LiveData<Resource<List<ModelDisplayCnae>>> = mSecaoId.switchMap {
        if (it != null) {
            Repository.getDivisoes(it)
        } else {
            mEmptyCnaes
        }
    }

    private val mDivisaoId = MutableLiveData<Long?>()

    val gruposCombo: LiveData<Resource<List<ModelDisplayCnae>>> = mDivisaoId.switchMap {
        if (it != null) {
            Repository.getGrupos(it)
        } else {
            mEmptyCnaes
        }
    }

    private val mGrupoId = MutableLiveData<Long?>()

    val classesCombo: LiveData<Resource<List<ModelDisplayCnae>>> = mGrupoId.switchMap {
        if (it != null) {
            Repository.getClasses(it)
        } else {
            mEmptyCnaes
        }
    }

    private val mClasseId = MutableLiveData<Long?>()

    val subClassesCombo: LiveData<Resource<List<ModelDisplayCnae>>> = mClasseId.switchMap {
        if (it != null) {
            Repository.getSubClasses(it)
        } else {
            mEmptyCnaes
        }
    }

    /**
     * setValue is LiveData's main-thread setter, so every load call here must run on the main
     * thread.
     */
    fun loadMunicipios(siglaUf: String?) {
        mUf.setValue(siglaUf)
    }

    fun loadDivisoes(idSecao: Long? = null) {
        mSecaoId.setValue(idSecao)
    }

    fun loadGrupos(idDivisao: Long? = null) {
        mDivisaoId.setValue(idDivisao)
    }

    fun loadClasses(idGrupo: Long? = null) {
        mGrupoId.setValue(idGrupo)
    }

    fun loadSubClasses(idClasse: Long? = null) {
        mClasseId.setValue(idClasse)
    }

    /**
     * This clears the UF and every CNAE parent key, so all five dependent combos fall back to
     * placeholders, while natures and sections keep their data.
     */
    fun reset() {
        loadMunicipios(null)
        loadDivisoes(null)
        loadGrupos(null)
        loadClasses(null)
        loadSubClasses(null)
    }

    /**
     * Each returns the reset of the level below: its parent id goes back to null, so it shows the
     * placeholder.
     */
    fun resetSecoesFn(): (Resource<List<ModelDisplayCnae>>?) -> Unit = { loadDivisoes(null) }

    fun resetDivisoesFn(): (Resource<List<ModelDisplayCnae>>?) -> Unit = { loadGrupos(null) }

    fun resetGruposFn(): (Resource<List<ModelDisplayCnae>>?) -> Unit = { loadClasses(null) }

    fun resetClassesFn(): (Resource<List<ModelDisplayCnae>>?) -> Unit = { loadSubClasses(null) }
}
