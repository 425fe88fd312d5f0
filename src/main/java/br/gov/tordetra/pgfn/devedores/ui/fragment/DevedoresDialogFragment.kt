/*
 * Builds a non-cancelable alert dialog from a custom layout. It fills in the message, the positive
 * label, an optional negative button and an optional image from properties read once in
 * onCreateDialog, so they must be set before show. Each visible button dismisses the dialog and
 * then reports the click to the registered listener. The back key is routed to the negative
 * callback only when the negative button is shown. Display goes through an overridden show that
 * adds the fragment in its own transaction.
 */
package br.gov.tordetra.pgfn.devedores.ui.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import br.gov.tordetra.pgfn.devedores.R

class DevedoresDialogFragment : AppCompatDialogFragment() {
  var message = ""
  var positiveTextButton = ""
  private var negativeTextButton: String? = null
  var blockCondition = false
  var reloadActivity = false
  var exibeImagem = true

  private var listener : DevedoresDialogFragmentListener? = null
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Together with the builder settings below, this means the dialog closes only through the
    // buttons or the key listener.
    isCancelable = false
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // Inflated without a parent; if the fragment has no activity, view is null and the safe calls
    // below skip the text and button setup.
    val view = activity?.layoutInflater?.inflate(R.layout.dialog_fragment_devedores, null)
    val dialog = AlertDialog.Builder(
      activity as Context,
      R.style.TransparentDialogFragment
    )
      .setCancelable(false)
      .setView(view)
      .create()
    dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
    dialog.setCanceledOnTouchOutside(false)

    val messageText: TextView? = view?.findViewById(R.id.messageTextView)
    val positiveButton: Button? = view?.findViewById(R.id.positiveButton)

    messageText?.text = message
    // An empty label keeps the text declared in the layout.
    if (!TextUtils.isEmpty(positiveTextButton)) {
      positiveButton?.text = positiveTextButton
    }

    positiveButton?.setOnClickListener(object : View.OnClickListener {
      override fun onClick(p0: View?) {
        dialog.dismiss()
        listener?.onDialogPositiveClick(this@DevedoresDialogFragment)
      }

    })

    //Com ou sem Cancel Button
    val negativeButton: Button? = view?.findViewById(R.id.negativeButton)
    // The negative button stays hidden unless a non-empty label and a listener were both set
    // before the dialog was built, so setListener must come before show for the cancel path to
    // exist.
    if (negativeTextButton != null && !TextUtils.isEmpty(negativeTextButton!!) && listener != null) {
      negativeButton?.text = negativeTextButton
      negativeButton?.visibility = View.VISIBLE
      negativeButton?.setOnClickListener(object : View.OnClickListener{
        override fun onClick(p0: View?) {
          dialog.dismiss()
          listener!!.onDialogNegativeClick(this@DevedoresDialogFragment)
        }

      })

      //Botão "voltar" equivale ao Cancel Button; as demais teclas são consumidas
      dialog.setOnKeyListener(object : DialogInterface.OnKeyListener{
        override fun onKey(dialogInterface: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
          Log.d("RWK", "Key pressed: " + keyCode)
          if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss()
            listener!!.onDialogNegativeClick(this@DevedoresDialogFragment)
          }
          // Returning true consumes every key, so no other key reaches the dialog.
          return true
        }

      })
    }

    val imageView: ImageView? = view?.findViewById(R.id.imageViewMessage)
    // False leaves the image at whatever visibility the layout declares.
    if (exibeImagem) {
      imageView!!.visibility = View.VISIBLE
    }

    Log.d("RWK-fragment", "created")
    return dialog
  }

  /**
   * Callers get no indication whether the dialog was actually added.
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

  fun getListener(): DevedoresDialogFragmentListener? = listener

  fun setListener(listener: DevedoresDialogFragmentListener) {
    this.listener = listener
  }

  fun getNegativeTextButton(): String? = negativeTextButton

  fun setNegativeTextButton(_negativeTextButton: String) {
    negativeTextButton = _negativeTextButton
  }

  interface DevedoresDialogFragmentListener {
    fun onDialogPositiveClick(dialog: DevedoresDialogFragment)
    fun onDialogNegativeClick(dialog: DevedoresDialogFragment)
  }

  /**
   * Registering this no-op listener is enough to pass the listener check, so the negative button
   * appears but its click has no effect.
   */
  class DefaultDevedoresDialogFragmentListener : DevedoresDialogFragmentListener {
    override fun onDialogPositiveClick(dialog: DevedoresDialogFragment) {}
    override fun onDialogNegativeClick(dialog: DevedoresDialogFragment) {}
  }
}
