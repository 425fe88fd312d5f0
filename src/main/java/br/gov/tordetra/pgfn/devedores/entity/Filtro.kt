/*
 * Holds the search criteria for the debtor query and converts them between an okhttp HttpUrl, a
 * URL query string and readable text. parse reads a URL into a new Filtro. It takes the first
 * value of each single-valued key and every value of the debt-nature key. toQueryString writes the
 * non-null fields back under the same ParamToQuery keys, so the keys it produces are the ones
 * parse looks for. As a Parcelable data class with mutable fields, an instance can be passed
 * between Android components and edited in place. isEmpty leaves the decision to ValidadorFiltro.
 */
package br.gov.tordetra.pgfn.devedores.entity

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import br.gov.tordetra.pgfn.devedores.util.ValidadorFiltro
import kotlinx.android.parcel.Parcelize
import okhttp3.HttpUrl

/**
 * Filtros de consulta dos devedores, convertidos em query string para a requisição.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class Filtro(
        var id: String? = null,
        var niList : MutableList<String>? = null,
        var cpfCnpj: String? = null,
        var nome: String? = null,
        var uf: String? = null,
        var municipioId: String? = null,
        var secaoId: String? = null,
        var divisaoId: String? = null,
        var grupoId: String? = null,
        var classeId: String? = null,
        var subclasseId: String? = null,
        var naturezaDividaId: MutableList<String>? = null,
        var valorInicial: String? = null,
        var valorFinal: String? = null,
        var sort: String? = ParamToQuery.SORT_VALOR,
        var order: String? = ParamToQuery.ORD_DESC,
        var page: Int = 0,

        /**
         * Atributos para identificar a origem do filtro
         */
        var nomeMunicipio: String? = null,
        var origemFiltro: Origem? = null,

        /**
         * Atributos de localização
         */
        var latitude: String? = null,
        var longitude: String? = null,
        var raio: String? = null,
        var viewport: String? = null
) : Parcelable {

    /**
     * Query-string keys shared by parse and toQueryString, plus the sort and order values used as
     * constructor defaults. HEADER_LINK is a response header name rather than a query key.
     */
    object ParamToQuery {
        const val ID = "id"
        const val NILIST = "niList"
        const val NI = "ni"
        const val NOME = "nm"
        const val UF = "uf"
        const val MUNICIPIO = "mn"
        const val CNAE_SECAO = "cse"
        const val CNAE_DIVISAO = "cdi"
        const val CNAE_GRUPO = "cgr"
        const val CNAE_CLASSE = "ccl"
        const val CNAE_SUBCLASSE = "csu"
        const val NATUREZA_DIVIDA = "ndi"
        const val VALOR_INICIAL = "fvai"
        const val VALOR_FINAL = "fvaf"
        const val LATITUDE = "lat"
        const val LONGITUDE = "lng"
        const val RAIO = "raio"
        const val VIEWPORT = "viewport"
        const val ORD_ASC = "ASC"
        const val ORD_DESC = "DESC"
        const val ORDER = "order"
        const val SORT = "sort"
        const val PAGE = "page"
        const val SORT_VALOR = "valor"
        const val SORT_ALFA = "nome"

        const val HEADER_LINK = "Link"
    }

    /**
     * Human-readable labels for the filter criteria; CPF and CNPJ get separate labels although
     * both are held in the single cpfCnpj field.
     */
    object ParamToMessage {
        const val cpf = "CPF"
        const val cnpj = "CNPJ"
        const val nome = "Nome"
        const val uf = "UF"
        const val municipio = "Município"
        const val cnaeSecao = "Seção"
        const val cnaeDivisao = "Divisão"
        const val cnaeGrupo = "Grupo"
        const val cnaeClasse = "Classe"
        const val cnaeSubclasse = "Subclasse"
        const val naturezaDivida = "Naturezas da dívida"
        const val valorInicial = "Valor inicial"
        const val valorFinal = "Valor final"
        const val latitude = "Latitude"
        const val longitude = "Longitude"
    }

    /**
     * Records where a filter came from, stored in origemFiltro; parse never sets it, so a parsed
     * filter has no origin until a caller assigns one.
     */
    enum class Origem constructor() {
        MANUAL,
        QR_CODE,
        LINK,
        FAVORITO,
        PGFN
    }

    companion object {

        /**
         * Transforma url em filtro
         */
        fun parse(url: HttpUrl): Filtro {
            // Starts from the constructor defaults. parse reads no key for id, niList,
            // nomeMunicipio, origemFiltro, raio or viewport, so those stay null.
            val filtro = Filtro()

            filtro.apply {
                // getOrNull(0) keeps only the first value when a key repeats and yields null when
                // the key is absent. For example, ?ni=1&ni=2 gives cpfCnpj "1", and a URL without
                // ni leaves it null.
                cpfCnpj = url.queryParameterValues(ParamToQuery.NI).getOrNull(0)
                nome = url.queryParameterValues(ParamToQuery.NOME).getOrNull(0)
                uf = url.queryParameterValues(ParamToQuery.UF).getOrNull(0)
                municipioId = url.queryParameterValues(ParamToQuery.MUNICIPIO).getOrNull(0)
                secaoId = url.queryParameterValues(ParamToQuery.CNAE_SECAO).getOrNull(0)
                divisaoId = url.queryParameterValues(ParamToQuery.CNAE_DIVISAO).getOrNull(0)
                grupoId = url.queryParameterValues(ParamToQuery.CNAE_GRUPO).getOrNull(0)
                classeId = url.queryParameterValues(ParamToQuery.CNAE_CLASSE).getOrNull(0)
                subclasseId = url.queryParameterValues(ParamToQuery.CNAE_SUBCLASSE).getOrNull(0)
                // Takes every ndi value instead of the first, so ?ndi=a&ndi=b gives [a, b]; with
                // no ndi key the result is an empty list rather than null.
                naturezaDividaId = url.queryParameterValues(ParamToQuery.NATUREZA_DIVIDA)
                valorInicial = url.queryParameterValues(ParamToQuery.VALOR_INICIAL).getOrNull(0)
                valorFinal = url.queryParameterValues(ParamToQuery.VALOR_FINAL).getOrNull(0)
                latitude = url.queryParameterValues(ParamToQuery.LATITUDE).getOrNull(0)
                longitude = url.queryParameterValues(ParamToQuery.LONGITUDE).getOrNull(0)
                // Without them in the URL, sort and order keep their defaults "valor" and "DESC".
                sort = url.queryParameterValues(ParamToQuery.SORT).getOrNull(0) ?: sort
                order = url.queryParameterValues(ParamToQuery.ORDER).getOrNull(0) ?: order
                // A missing page gives 0, but a non-numeric value such as page=x makes toInt throw
                // NumberFormatException out of parse.
                page = url.queryParameterValues(ParamToQuery.PAGE).getOrNull(0)?.toInt() ?: 0
            }

            return filtro

        }
    }

    /**
     * Returns the string value of the query.
     * Only parameters which are not null will be added to the querystring.
     *
     * @return String value of the query
     */
    fun toQueryString(): String? {
        // The builder has no scheme or authority, so build().encodedQuery yields only the query part.
        // With cpfCnpj = "123" and the defaults this gives "ni=123&sort=valor&order=DESC&page=0".
        val builder = Uri.Builder()

        // Null fields are skipped entirely, so they never show up as keys in the query.
        cpfCnpj?.let {
            builder.appendQueryParameter(ParamToQuery.NI, it)
        }
        nome?.let {
            builder.appendQueryParameter(ParamToQuery.NOME, it)
        }
        uf?.let {
            builder.appendQueryParameter(ParamToQuery.UF, it)
        }
        municipioId?.let {
            builder.appendQueryParameter(ParamToQuery.MUNICIPIO, it)
        }
        secaoId?.let {
            builder.appendQueryParameter(ParamToQuery.CNAE_SECAO, it)
        }
        divisaoId?.let {
            builder.appendQueryParameter(ParamToQuery.CNAE_DIVISAO, it)
        }
        grupoId?.let {
            builder.appendQueryParameter(ParamToQuery.CNAE_GRUPO, it)
        }
        classeId?.let {
            builder.appendQueryParameter(ParamToQuery.CNAE_CLASSE, it)
        }
        subclasseId?.let {
            builder.appendQueryParameter(ParamToQuery.CNAE_SUBCLASSE, it)
        }
        // Each debt-nature id becomes its own ndi pair, e.g. [a, b] gives ndi=a&ndi=b, the
        // repeated form that parse collects back into a list.
        naturezaDividaId?.let {
            if(it.isNotEmpty()) {
                for (nd in it) {
                    builder.appendQueryParameter(ParamToQuery.NATUREZA_DIVIDA, nd)
                }
            }
        }
        valorInicial?.let {
            builder.appendQueryParameter(ParamToQuery.VALOR_INICIAL, it)
        }
        valorFinal?.let {
            builder.appendQueryParameter(ParamToQuery.VALOR_FINAL, it)
        }
        latitude?.let {
            builder.appendQueryParameter(ParamToQuery.LATITUDE, it)
        }
        longitude?.let {
            builder.appendQueryParameter(ParamToQuery.LONGITUDE, it)
        }
        // sort and order default to valor and DESC, so they are written unless a caller has set
        // them to null.
        sort?.let {
            builder.appendQueryParameter(ParamToQuery.SORT, it)
        }
        order?.let {
            builder.appendQueryParameter(ParamToQuery.ORDER, it)
        }
        // page is an Int and cannot be null, so it is always written, including page=0.
        builder.appendQueryParameter(ParamToQuery.PAGE, page.toString())

        // Uri.Builder percent-encodes each value when appending, so nome = "A B" comes out as
        // nm=A%20B in the encoded query.
        return builder.build().encodedQuery
    }

    /**
     * Returns true if this Filtro is empty.
     *
     * @return true if this Filtro is empty
     */
    fun isEmpty(): Boolean {
        // What counts as empty is decided by ValidadorFiltro, not by any check on the fields here.
        return ValidadorFiltro.isEmpty(this)
    }

    /**
     * Replaces the generated data-class text. nomeMunicipio, raio and viewport are left out, but
     * the generated equals and hashCode still compare every constructor field.
     */
    override fun toString(): String {
        return "Filtro(id=$id, niList=$niList,origem=$origemFiltro, cpfCnpj=$cpfCnpj, nome=$nome, uf=$uf, " +
                "municipioId=$municipioId, secaoId=$secaoId, divisaoId=$divisaoId, " +
                "grupoId=$grupoId, classeId=$classeId, subclasseId=$subclasseId, " +
                "naturezaDividaId=$naturezaDividaId, VALOR_INICIAL=$valorInicial, " +
                "VALOR_FINAL=$valorFinal, LATITUDE=$latitude, LONGITUDE=$longitude, " +
                "ORDER=$order, SORT=$sort, PAGE=$page)"
    }

    /**
     * chaves para mensagem de filtro, essas chaves sao baseadas nos ParamToQuery
     */
    fun toMessage(): String {
        val builder = StringBuilder()

        val filterFields = hashMapOf(
                ParamToQuery.NI to cpfCnpj,
                ParamToQuery.NOME to nome,
                ParamToQuery.UF to uf,
                ParamToQuery.MUNICIPIO to municipioId,
                ParamToQuery.CNAE_SECAO to secaoId,
                ParamToQuery.CNAE_DIVISAO  to divisaoId,
                ParamToQuery.CNAE_GRUPO to grupoId,
                ParamToQuery.CNAE_CLASSE to classeId,
                ParamToQuery.CNAE_SUBCLASSE  to subclasseId,
                ParamToQuery.NATUREZA_DIVIDA to naturezaDividaId,
                ParamToQuery.VALOR_INICIAL to valorInicial,
                ParamToQuery.VALOR_FINAL to valorFinal,
                ParamToQuery.LATITUDE to latitude,
                ParamToQuery.LONGITUDE to longitude,
                ParamToQuery.SORT to sort,
                ParamToQuery.ORDER to order)

        filterFields.forEach{ entry ->
            if(entry.value != null && entry.value !is List<*>) {
                if(builder.isNotBlank()) {
                    builder.append(", ")
                }
                builder.append("${entry.key}: ${entry.value}")
            }
        }

        cpfCnpj?.let {
            builder.append("${ParamToQuery.NI}: $cpfCnpj")
        }

        nome?.let {
            builder.append("${ParamToQuery.NOME}: $nome")
        }

        uf?.let {
            builder.append("${ParamToQuery.UF}: $uf")
        }

        municipioId?.let {
            builder.append("${ParamToQuery.MUNICIPIO}: $municipioId")
        }

        secaoId?.let {
            builder.append("${ParamToQuery.CNAE_SECAO}: $secaoId")
        }

        divisaoId?.let {
            builder.append("${ParamToQuery.CNAE_DIVISAO}: $divisaoId")
        }

        grupoId?.let {
            builder.append("${ParamToQuery.CNAE_GRUPO}: $grupoId")
        }

        classeId?.let {
            builder.append("${ParamToQuery.CNAE_CLASSE}: $classeId")
        }

        subclasseId?.let {
            builder.append("${ParamToQuery.CNAE_SUBCLASSE}: $subclasseId")
        }

        naturezaDividaId?.let {
             if(it.isNotEmpty()) {
                for (nd in it) {
                    builder.append("${ParamToQuery.NATUREZA_DIVIDA}: $nd")
                }
            }
        }

        valorInicial?.let {
            builder.append("${ParamToQuery.VALOR_INICIAL}: $valorInicial")
        }

        valorFinal?.let {
            builder.append("${ParamToQuery.VALOR_FINAL}: $valorFinal")
        }

        latitude?.let {
            builder.append("${ParamToQuery.LATITUDE}: $latitude")
        }

        longitude?.let {
            builder.append("${ParamToQuery.LONGITUDE}: $longitude")
        }

        sort?.let {
            builder.append("${ParamToQuery.SORT}: $sort")
        }

        order?.let {
            builder.append("${ParamToQuery.ORDER}: $order")
        }

        // The returned text is built directly from the fields, with each null printed as null and
        // the list printed in brackets. For example, cpfCnpj = "1" with all defaults starts
        // "cpfCnpj=1, nome=null" and ends "SORT=valor,ORDER=DESC, PAGE=0)".
        return "cpfCnpj=$cpfCnpj, nome=$nome, uf=$uf, " +
                "municipioId=$municipioId, secaoId=$secaoId, divisaoId=$divisaoId, " +
                "grupoId=$grupoId, classeId=$classeId, subclasseId=$subclasseId, " +
                "naturezaDividaId=$naturezaDividaId, VALOR_INICIAL=$valorInicial, " +
                "VALOR_FINAL=$valorFinal, latitude=$latitude,longitude=$longitude," +
                "SORT=$sort,ORDER=$order, PAGE=$page)"
    }
}
