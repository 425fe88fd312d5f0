/*
 * Wraps each remote request the app makes behind one singleton: devedor searches, nearby and top
 * devedores, Cnae levels, naturezas, municipios, banners, QR code lookup, address confirmation and
 * dynamic links. Every method builds a fresh RetrofitInitializer and asks it for the matching
 * service, so no state is kept between calls. Methods that skip networkCall, including the
 * Activity and Deferred variants, return the service call for the caller to run. The rest set that
 * call as the client inside a networkCall block, typed with the response wrapper and the payload
 * it yields.
 */
package br.gov.tordetra.pgfn.devedores.repository

import br.gov.tordetra.pgfn.devedores.entity.Address
import br.gov.tordetra.pgfn.devedores.entity.Filtro
import br.gov.tordetra.pgfn.devedores.entity.ModelDisplayCnae
import br.gov.tordetra.pgfn.devedores.entity.Municipio
import br.gov.tordetra.pgfn.devedores.entity.NaturezaDivida
import br.gov.tordetra.pgfn.devedores.repository.helpers.ListApiResponse
import br.gov.tordetra.pgfn.devedores.repository.helpers.ResponseApi
import br.gov.tordetra.pgfn.devedores.repository.helpers.RetrofitInitializer
import br.gov.tordetra.pgfn.devedores.repository.helpers.networkCall

object Repository {

    fun getNIfromQRCode(qrString: String) =
            RetrofitInitializer().qrCodeService().getNIByQrcode(qrString)

    fun getNaturezasActivity() = RetrofitInitializer().naturezaDividaService().get()
    /**
     * Same request as getNaturezasActivity, but the type arguments pair
     * ListApiResponse<NaturezaDivida> with the List<NaturezaDivida> it carries.
     */
    fun getNaturezas() = networkCall<ListApiResponse<NaturezaDivida>, List<NaturezaDivida>> { client = RetrofitInitializer().naturezaDividaService().get() }

    fun getMunicipiosActivity(uf: String) = RetrofitInitializer().municipioService().get(uf)
    /**
     * The uf string is forwarded unchanged, as in getMunicipiosActivity.
     */
    fun getMunicipios(uf: String) = networkCall<ListApiResponse<Municipio>, List<Municipio>> { client = RetrofitInitializer().municipioService().get(uf) }

    /**
     * Filtro fields are positional, so their order must match getLink's parameters; here sort and
     * order come before latitude, unlike devedorService().get. The !! on sort and order throws
     * NullPointerException before any request if either is unset.
     */
    fun createFBDynamicLink(filtro: Filtro) =
            RetrofitInitializer().fbDynamicLinkService().getLink(
                    filtro.id, filtro.cpfCnpj, filtro.niList,
                    filtro.nome, filtro.uf, filtro.municipioId, filtro.secaoId, filtro.divisaoId,
                    filtro.grupoId, filtro.classeId, filtro.subclasseId, filtro.naturezaDividaId,
                    filtro.valorInicial, filtro.valorFinal, filtro.sort!!, filtro.order!!, filtro.latitude,
                    filtro.longitude, filtro.raio)

    /**
     * Same argument list as getDevedores; sort and order must be non-null, and page goes last.
     */
    fun getDevedoresActivity(filtro: Filtro) =
            RetrofitInitializer().devedorService().get(
                    filtro.id, filtro.cpfCnpj, filtro.niList,
                    filtro.nome, filtro.uf, filtro.municipioId, filtro.secaoId, filtro.divisaoId,
                    filtro.grupoId, filtro.classeId, filtro.subclasseId, filtro.naturezaDividaId,
                    filtro.valorInicial, filtro.valorFinal, filtro.latitude,
                    filtro.longitude, filtro.raio, filtro.sort!!, filtro.order!!, filtro.page)

    fun getDevedores(filtro: Filtro) =
            networkCall<ResponseApi, ResponseApi> {
                // The call is assigned to client inside the lambda so networkCall receives it;
                // ResponseApi fills both type arguments since the response is used whole.
                client = RetrofitInitializer().devedorService().get(
                        filtro.id, filtro.cpfCnpj,
                        filtro.niList, filtro.nome, filtro.uf, filtro.municipioId, filtro.secaoId,
                        filtro.divisaoId, filtro.grupoId, filtro.classeId, filtro.subclasseId,
                        filtro.naturezaDividaId, filtro.valorInicial, filtro.valorFinal,
                        filtro.latitude, filtro.longitude, filtro.raio, filtro.sort!!, filtro.order!!, filtro.page)
            }

    fun getTopDevedores(filtro: Filtro) = networkCall<ResponseApi, ResponseApi> {
        // Only latitude and longitude are sent; raio, viewport and the search fields of the filter
        // play no part.
        client = RetrofitInitializer().geoService().getTopDevedores(filtro.latitude, filtro.longitude)
    }

    /**
     * Each Cnae level below takes its parent's id: secao for divisoes, divisao for grupos, grupo
     * for classes, classe for subclasses.
     */
    fun getSecoes() = networkCall<ListApiResponse<ModelDisplayCnae>, List<ModelDisplayCnae>> { client = RetrofitInitializer().cnaeService().getSecoes() }

    fun getDivisoes(secaoId: Long) = networkCall<ListApiResponse<ModelDisplayCnae>, List<ModelDisplayCnae>> { client = RetrofitInitializer().cnaeService().getDivisoes(secaoId) }

    fun getGrupos(divisaoId: Long) = networkCall<ListApiResponse<ModelDisplayCnae>, List<ModelDisplayCnae>> { client = RetrofitInitializer().cnaeService().getGrupos(divisaoId) }

    fun getClasses(grupoId: Long) = networkCall<ListApiResponse<ModelDisplayCnae>, List<ModelDisplayCnae>> { client = RetrofitInitializer().cnaeService().getClasses(grupoId) }

    fun getSubClasses(classeId: Long) = networkCall<ListApiResponse<ModelDisplayCnae>, List<ModelDisplayCnae>> { client = RetrofitInitializer().cnaeService().getSubclasses(classeId) }

    /**
     * Returns the same five Cnae calls as the methods above without networkCall.
     */
    fun getSecoesDeferred() = RetrofitInitializer().cnaeService().getSecoes()
    fun getDivisoesDeferred(secaoId: Long) = RetrofitInitializer().cnaeService().getDivisoes(secaoId)
    fun getGruposDeferred(divisaoId: Long) = RetrofitInitializer().cnaeService().getGrupos(divisaoId)
    fun getClassesDeferred(grupoId: Long) = RetrofitInitializer().cnaeService().getClasses(grupoId)
    fun getSubclassesDeferred(classeId: Long) = RetrofitInitializer().cnaeService().getSubclasses(classeId)

    /**
     * Unlike getTopDevedores, raio and viewport are sent along with the coordinates.
     */
    fun getnDevedores(filtro: Filtro) =
            RetrofitInitializer().geoService().getnDevedores(filtro.latitude, filtro.longitude, filtro.raio, filtro.viewport)

    fun getBanners() = RetrofitInitializer().bannerService().getBanners()
    fun getBannerImage(nome: String) = RetrofitInitializer().bannerImageService().getBannerImage(nome)

    fun confirmAddress(address: Address) =
            RetrofitInitializer().addressService().confirmAddress(
                    address.confirma, address.endereco, address.id, address.ni)

    /**
     * The whole Filtro goes to a get overload, so the !! checks on sort and order in getDevedores
     * do not run here.
     */
    fun devedores(filtro: Filtro) = networkCall<ResponseApi, ResponseApi> { client = RetrofitInitializer().devedorService().get(filtro) }
}
