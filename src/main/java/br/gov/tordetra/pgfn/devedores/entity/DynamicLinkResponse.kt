/*
 * Carries a dynamic-link reply as mutable non-null strings: a status, the link, and short and
 * detailed sharing texts.
 */
package br.gov.tordetra.pgfn.devedores.entity

data class DynamicLinkResponse(
    var status: String,
    var link: String,
    var textoCompartilhamento: String,
    var textoDetalhado: String
) {
    /**
     * Replaces the data-class toString with one labelled LinkDinamicoDTO whose fields are
     * separated by semicolons.
     */
    override fun toString(): String {
        return "LinkDinamicoDTO(" +
                "status='$status'; " +
                "link='$link'; " +
                "textoCompartilhamento='$textoCompartilhamento';  " +
                "textoDetalhado='$textoDetalhado')"
    }
}
