/*
 * Builds the same kind of non-cancelable custom dialog as the plain variant, but with a header
 * that shows either a company name in a top bar or an address icon on a transparent bar. Which
 * header appears depends on whether setNomeEmpresa received a non-null value. The message, labels,
 * listener and company name are read once in onCreateDialog, so they must be set before show.
 * Buttons dismiss the dialog and then notify the listener. The back key, active only when the
 * negative button is shown, reports a neutral click instead of a negative one.
 */
package br.gov.tordetra.pgfn.devedores.ui.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import br.gov.tordetra.pgfn.devedores.R

class DevedoresDialogTitleFragment : AppCompatDialogFragment() {
    var message = ""
    var positiveTextButton = ""
    private var negativeTextButton: String? = null
    var blockCondition = false
    var reloadActivity = false
    var exibeImagem = true
    private var nomeEmpresa: String? = null

    private var listener : DevedoresDialogTitleFragmentListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = activity?.layoutInflater?.inflate(R.layout.dialog_fragment_title, null)
        val dialog = AlertDialog.Builder(
            activity as Context,
            R.style.TransparentDialogFragment
        )
            .setCancelable(false)
            .setView(view)
            .create()
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)

        val messageText: TextView? = view?.findViewById(R.id.messageTextViewEndereco)
        val messageTextEmpresa: TextView? = view?.findViewById(R.id.titleEmpresa)
        // These three views are asserted non-null, so the layout must contain them or dialog
        // creation throws.
        val topBar: LinearLayout = view!!.findViewById(R.id.topBarEndereco)!!
        val enderecoImg: ImageView = view.findViewById(R.id.enderecoDevedorImageView)!!
        val labelToolbar: TextView = view.findViewById(R.id.labelToolbar)!!

        messageText?.text = message
        // An empty but non-null name still takes this branch, giving a visible bar with a blank
        // title.
        if(nomeEmpresa!=null) {
            messageTextEmpresa?.text = nomeEmpresa!!
            topBar.visibility = View.VISIBLE
            enderecoImg.visibility = View.GONE
            labelToolbar.visibility = View.VISIBLE
        }else{
            labelToolbar.visibility = View.GONE
            enderecoImg.visibility = View.VISIBLE
            // Without a name the bar stays in place but loses its background, leaving only the
            // icon.
            topBar.setBackgroundColor(Color.TRANSPARENT)
            messageTextEmpresa?.visibility = View.GONE
        }
        val positiveButton: Button? = view.findViewById(R.id.positiveButton)
        if (!TextUtils.isEmpty(positiveTextButton)) {
            positiveButton?.text = positiveTextButton
        }

        positiveButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                dialog.dismiss()
                listener?.onDialogPositiveClick(this@DevedoresDialogTitleFragment)
            }

        })

        //Com ou sem Cancel Button
        val negativeButton: Button? = view.findViewById(R.id.negativeButton)
        // This is also the only place the back-key handler is installed, so onDialogNeutralClick
        // can fire only when a negative label and a listener were both set.
        if (negativeTextButton != null && !TextUtils.isEmpty(negativeTextButton!!) && listener != null) {
            negativeButton?.text = negativeTextButton
            negativeButton?.visibility = View.VISIBLE
            negativeButton?.setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    dialog.dismiss()
                    listener!!.onDialogNegativeClick(this@DevedoresDialogTitleFragment)
                }

            })

            //Botão "voltar" fecha o dialog como ação neutra; as demais teclas são consumidas
            dialog.setOnKeyListener(object : DialogInterface.OnKeyListener{
                override fun onKey(dialogInterface: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
                    Log.d("dialog", "Key pressed: " + keyCode)
                    // Back is reported as neutral rather than negative.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismiss()
                        listener!!.onDialogNeutralClick(this@DevedoresDialogTitleFragment)
                    }
                    // Consuming every key keeps other keys from reaching the dialog.
                    return true
                }

            })
        }

        // This is the same id as enderecoImg, so this step overrides the header branch. With the
        // default exibeImagem of true and a company name set, the icon hidden above is shown
        // again; setting it to false hides the icon in either case.
        val imageView: ImageView? = view.findViewById(R.id.enderecoDevedorImageView)
        if (exibeImagem) {
            imageView!!.visibility = View.VISIBLE
        } else {
            imageView!!.visibility = View.GONE;
        }

        Log.d("dialog-fragment", "created")
        return dialog
    }

    /**
     * Returns normally whether or not the fragment was added, so callers cannot tell if the dialog
     * appeared.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft: FragmentTransaction = manager.beginTransaction()
            ft.add(this, tag)
            ft.commit()
        } catch (e: IllegalStateException) {
            // Estado já salvo: o dialog não é exibido
        }
    }

    fun getListener(): DevedoresDialogTitleFragmentListener? = listener

    fun setListener(listener: DevedoresDialogTitleFragmentListener) {
        this.listener = listener
    }

    /**
     * Null selects the icon header; the value is read only when the dialog is created.
     */
    fun setNomeEmpresa(nomeEmpresa: String?) {
        this.nomeEmpresa = nomeEmpresa
    }

    fun getNegativeTextButton(): String? = negativeTextButton

    fun setNegativeTextButton(_negativeTextButton: String) {
        negativeTextButton = _negativeTextButton
    }

    interface DevedoresDialogTitleFragmentListener {
        fun onDialogPositiveClick(dialog: DevedoresDialogTitleFragment)
        fun onDialogNegativeClick(dialog: DevedoresDialogTitleFragment)
        fun onDialogNeutralClick(dialog: DevedoresDialogTitleFragment)
    }

    /**
     * Its no-op methods pass the listener check that enables the negative button and back
     * handling, while ignoring every click.
     */
    class DefaultDevedoresDialogTitleFragmentListener : DevedoresDialogTitleFragmentListener {
        override fun onDialogPositiveClick(dialog: DevedoresDialogTitleFragment) {}
        override fun onDialogNegativeClick(dialog: DevedoresDialogTitleFragment) {}
        override fun onDialogNeutralClick(dialog: DevedoresDialogTitleFragment) {}
    }
}
