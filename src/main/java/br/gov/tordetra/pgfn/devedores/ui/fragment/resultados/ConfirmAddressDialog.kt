/*
 * Asks the user, in a titled yes/no dialog, whether the debtor's shown address is right, then
 * sends the answer through the repository as an Address with the device id, ni, address and a
 * flag. Yes sends "1" and No sends "0". Each answer then shows a thanks dialog on the expected
 * status, or an error dialog otherwise or on any exception. Neutral sends nothing.
 */
package br.gov.tordetra.pgfn.devedores.ui.fragment.resultados

import android.content.Context
import android.util.Log

import br.gov.tordetra.pgfn.devedores.R
import br.gov.tordetra.pgfn.devedores.entity.Address
import br.gov.tordetra.pgfn.devedores.entity.enums.DialogResult
import br.gov.tordetra.pgfn.devedores.entity.enums.Status
import br.gov.tordetra.pgfn.devedores.repository.Repository
import br.gov.tordetra.pgfn.devedores.repository.helpers.ExecuteResponse
import br.gov.tordetra.pgfn.devedores.repository.helpers.Executor
import br.gov.tordetra.pgfn.devedores.util.NetworkUtil

import com.google.firebase.crashlytics.FirebaseCrashlytics

internal suspend fun DetalheFragment.confirmAddressDialog(context: Context?) {
	// Throws if context is null, so callers must pass a non-null context.
	val deviceId = NetworkUtil.getDeviceIMEI(context!!)
	val ni = mDevedor?.ni
	// mDevedor must be set before this runs: the !! here and in the dialog arguments throw
	// otherwise, while ni alone tolerates null.
	val endereco = mDevedor!!.endereco
	
	// The title prefers nomefantasia and falls back to nome; the message is the string resource
	// followed by the address.
	val dialogResult = (scopedActivity?.showDialogWithTitle(
		"${getString(R.string.msg_endereco_empresa)}${mDevedor!!.endereco}",
		getString(R.string.option_yes),
		getString(R.string.option_no),
		false,
		mDevedor!!.nomefantasia ?: mDevedor!!.nome))
	
	// Any result without a branch of its own, null included, ends in "nada"
	when (dialogResult) {
		DialogResult.POSITIVE -> {
			Log.d(TAG, "SIM IGUAL A 1")
			Executor.execute {
				try {
					// Flag "1" records that the user confirmed the address.
					Repository.confirmAddress(Address(deviceId, ni, endereco, "1"))
						.await()?.let {
							Log.d(TAG, "it ${it.code()}")
							// Only a status equal to RESPONSE_CODE counts as success, and a null
							// await result shows no dialog at all.
							if (it.code() == DetalheFragment.RESPONSE_CODE) {
								(scopedActivity?.showDialogWithTitle(
									getString(R.string.msg_agradece_pgfn),
									getString(R.string.label_ok),
									null,
									true,
									null))
							} else {
								(scopedActivity?.showDialogSus(
									getString(R.string.error_confirmar_endereco),
									getString(R.string.label_ok)
								))
							}
						}
				} catch (e: Exception) {
					// An exception from the call or the await is logged to Crashlytics and gets
					// the same error dialog as a bad status.
					FirebaseCrashlytics.getInstance()
						.log("Erro ao confirmar endereco: ${e.message}")
					(scopedActivity?.showDialogSus(
						getString(R.string.error_confirmar_endereco),
						getString(R.string.label_ok)
					))
				}
			}
		}
		DialogResult.NEGATIVE -> {
			Log.d(TAG, "NEGATIVE")
			Executor.execute {
				try {
					
					// Flag "0" records that the user rejected the address.
					Repository.confirmAddress(Address(deviceId, ni, endereco, "0"))
						.await()?.let {
							Log.d(TAG, "it ${it.code()}")
							// Here success means status 204; any other status shows the error
							// dialog.
							if (it.code() == 204) {
								(scopedActivity?.showDialogWithTitle(
									getString(R.string.msg_agradece_pgfn),
									getString(R.string.label_ok),
									null,
									true,
									null))
							} else {
								(scopedActivity?.showDialogSus(
									getString(R.string.error_confirmar_endereco),
									getString(R.string.label_ok)
								))
							}
						}
				} catch (e: Exception) {
					FirebaseCrashlytics.getInstance()
						.log("Erro ao confirmar endereco: ${e.message}")
					(scopedActivity?.showDialogSus(
						getString(R.string.error_confirmar_endereco),
						getString(R.string.label_ok)
					))
				}
			}
		}
		// Neutral closes without calling the repository.
		DialogResult.NEUTRAL -> {
			Log.d(TAG, "NEUTRAL")
		}
		else -> {
			Log.d(TAG, "nada")
			ExecuteResponse(Status.FAILED, null)
		}
	}
}
