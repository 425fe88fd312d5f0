/*
 * Displayable CNAE entry: its id comes from codigo (default 0) and its name from descricao.
 */
package br.gov.tordetra.pgfn.devedores.entity

open class ModelDisplayCnae(descricao: String) : ModelDisplay() {

    var descricao: String = ""
    var codigo: Int = 0
    var cnaeid: Long = 0

    override fun getId(): Int = codigo

    override fun getDisplayName(): String = descricao

    /**
     * Copies the constructor argument into the mutable property, which later assignments may
     * overwrite.
     */
    init {
        this.descricao = descricao
    }

    override fun toString(): String {
        return "ModelDisplayCnae(descricao='$descricao', id='${getId()}', cnaeid=$cnaeid)"
    }

}
