package br.gov.tordetra.pgfn.devedores.ui.fragment.home

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import br.gov.tordetra.pgfn.devedores.R
import br.gov.tordetra.pgfn.devedores.config
import br.gov.tordetra.pgfn.devedores.entity.Banner
import br.gov.tordetra.pgfn.devedores.entity.Devedor
import br.gov.tordetra.pgfn.devedores.entity.Filtro
import br.gov.tordetra.pgfn.devedores.entity.HorizontalCardItem
import br.gov.tordetra.pgfn.devedores.entity.enums.Status
import br.gov.tordetra.pgfn.devedores.repository.Repository
import br.gov.tordetra.pgfn.devedores.repository.helpers.GlideApp
import br.gov.tordetra.pgfn.devedores.repository.helpers.Resource
import br.gov.tordetra.pgfn.devedores.ui.viewmodel.BaseViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

class HomeViewModel : BaseViewModel() {

    private val TAG = "HomeViewModel"

    private val mEmptyDevedores: MutableLiveData<Resource<List<Devedor>>> = MutableLiveData()

    private val mFiltro : MutableLiveData<Filtro> = MutableLiveData()

    //Titulo devolvido pela API
    var titulo : String? = "Teste"

    //Lista de banners para a uso no CardViews
    var banners: List<Banner> = mutableListOf()

    //Objeto usado na View Model para fazer o tratamento da lisgaem dos devedores para gerar o mediator
    val mediator = MediatorLiveData<Resource<List<Devedor>>>()
    private var mDevedoresSource: LiveData<Resource<List<Devedor>>>? = null

    //Objeto usado na View Model para fazer o tratamento da lisgaem de filtros para gerar o mediator
    val mediatorFilter = MediatorLiveData<Filtro>()

    init {

        // This is seeded once so a null filter still yields a completed, empty result.
        mEmptyDevedores.value = Resource(Status.SUCCESS, null, "Vazio")
    }

    //Carregar a lista de devedores filtrados
    fun setFiltroDevedores(filtro: Filtro?): HomeViewModel {
        mFiltro.value = filtro
        return this
    }


    fun getFiltro(): LiveData<Filtro> {
        return mediatorFilter
    }

    fun getListDevedores(): LiveData<Resource<List<Devedor>>>{
        //Retorna um devedor de acordo com o filtro devolvi do pela API (top3, top5,top10, etc...)
        return devedores
    }

    //Retorna a lista do devedores POSSIVEIS
    val devedores: LiveData<Resource<List<Devedor>>> = mFiltro.switchMap { filtro ->
        if (filtro != null) {
            Repository.getTopDevedores(filtro).map { input ->

                val devedores: List<Devedor>? = input.data?.devedores

                // This sets titulo as a side effect, each time the repository source emits while
                // observed. Empty data replaces the API title with the fallback text.
                titulo = if (devedores != null)
                    input.data?.title
                else
                    "Nenhum registro encontrado."

                Resource(input.status, devedores?.let {
                    //Faço o menor entre a lisgagem devolvida pela API (top3, top5 top10,etc...) e a quantia
                    //disponivel na tela
                    //Aqui estabele o tamanho da lista da Home View com base no menor valor
                    val size = if (it.size < config.HOME_DEVEDORES_SIZE)
                        it.size
                    else
                        config.HOME_DEVEDORES_SIZE

                    // The list is capped at the smaller of the API size and
                    // config.HOME_DEVEDORES_SIZE. For example, 10 returned with a limit of 5 keeps
                    // the first 5, and 3 returned keeps all 3.
                    it.subList(0, size)
                })
            }
        } else {

            // A null filter emits the SUCCESS resource with null data seeded in init, instead of
            // calling the repository.
            mEmptyDevedores
        }
    }


    //Carregar o resultado devolvido pela API (top3, top5 top10,etc...) no mediator que tratará o objeto
    fun retrieveData(filtro: Filtro?){

        // A null filtro throws here. Each call maps a new repository LiveData and makes it the
        // mediator's only source, in place of the previous call's.
        Repository.getTopDevedores(filtro!!).map { input ->

            val devedores: List<Devedor>? = input.data?.devedores

            titulo = input.data?.title

            Resource(input.status, devedores?.let {
                //Faço o menor entre a lisgagem devolvida pela API (top3, top5 top10,etc...) e a quantia
                //disponivel na tela
                //Aqui estabele o tamanho da lista da Home View com base no menor valor
                val size = if (it.size < config.HOME_DEVEDORES_SIZE)
                    it.size
                else
                    config.HOME_DEVEDORES_SIZE

                it.subList(0, size)
            })
        }.let { mDevedores ->

            mDevedoresSource?.let { mediator.removeSource(it) }
            mDevedoresSource = mDevedores
            mediator.addSource(mDevedores){
                // postValue forwards each emission, so the value reaches observers on the main
                // thread.
                mediator.postValue(it)
            }

        }
    }

    private lateinit var cards: MutableLiveData<List<HorizontalCardItem>>

    fun getCards(): LiveData<List<HorizontalCardItem>> {
        // The cards LiveData is built once per ViewModel, and later calls return the same
        // instance.
        if(!::cards.isInitialized) {
            cards = MutableLiveData<List<HorizontalCardItem>>()

            //Pega a URL que precisar

            var url: String = "https://www.regularize.pgfn.gov.br/"

            cards.postValue(mutableListOf(HorizontalCardItem(url)))
        }

        return cards
    }


    fun initCards(view: View, context: Context) : View{

        val displayMetrics: DisplayMetrics = Resources.getSystem().getDisplayMetrics()
        val widthScreen = displayMetrics.widthPixels

        launch {
            // Banners are fetched only while the list is empty. A failed or empty fetch is retried
            // on the next call.
            if (banners.isEmpty()) {

                try {
                    withContext(Dispatchers.IO) {
                        val bannersCall: Deferred<Deferred<Response<List<Banner>>>> = async {
                            Repository.getBanners()
                        }

                        // getBanners returns a Deferred inside the async Deferred, so both must be
                        // awaited.
                        val response = bannersCall.await().await()

                        // A null body throws here, and the catch below logs it and leaves banners
                        // unchanged.
                        banners = response.body()!!

                    }
                }
                catch (ex: Exception){
                    Log.e(TAG,"Erro ao buscar as imagens do BANNERS ${ex.message} ")
                    FirebaseCrashlytics.getInstance().log("Erro ao carregar as imagens do BANNERS: ${ex.message} ")
                }
            }

            // After a failure this loop runs over whatever banners already held, which is nothing
            // on a first failure.
            for (b in banners) {
                var imageViewRes: ImageView

                // Only banners without an image get a card, with the image loaded by name from the
                // API.
                if(b.image == null){
                    imageViewRes = ImageView(view.context)

                    var url = "${config.apiBaseUrl}imagem/${b.nome}/dados"

                    try {
                        withContext(Dispatchers.IO) {
                            // submit().get() blocks until the bitmap loads, which is why this runs on
                            // the IO dispatcher.
                            var bitmap = GlideApp.with(view.context).asBitmap().load(url).submit().get()

                            imageViewRes.setImageBitmap(bitmap)
                            imageViewRes.adjustViewBounds = true
                        }
                    }
                    catch (ex: Exception){
                        // A banner whose image does not load gets no card; the others still do.
                        Log.e(TAG,"Erro ao carregar a imagem do BANNER ${b.nome}: ${ex.message} ")
                        continue
                    }
                }
                else {
                    //Banners que já possuem imagem não geram card
                    continue
                }

                var card = CardView(view.context)

                var layoutParams = LinearLayout.LayoutParams(
                        /* width = */ LinearLayout.LayoutParams.MATCH_PARENT,
                        /* height = */ LinearLayout.LayoutParams.MATCH_PARENT
                )

                // The card takes 80% of the full screen width from system metrics, so 1080 px
                // gives 864 px.
                layoutParams.width = (widthScreen * 0.8).toInt()
                layoutParams.marginEnd = view.context.resources.getDimension(R.dimen.default_margin).toInt()

                card.radius = view.context.resources.getDimension(R.dimen.half_margin)
                card.layoutParams = layoutParams

                // Cards without a link are not clickable.
                if (b.link != null) {
                    card.setOnClickListener {
                        val i = Intent(Intent.ACTION_VIEW)
                        i.data = Uri.parse(b.link)
                        ContextCompat.startActivity(view.context, i, null)
                    }
                }

                card.addView(imageViewRes)

                view.findViewById<LinearLayout>(br.serpro.gov.br.devedores.R.id.linearLayoutCards).addView(card)
            }
        }

        return view
    }
}
