/*
 * Persists values in config.prefs, storing lists as Gson JSON and single strings as Base64 text.
 * savePrefKey and loadPref are the matching encode and decode pair. Every writer calls commit
 * before returning.
 */
package br.gov.tordetra.pgfn.devedores.util

import android.util.Base64
import android.util.Log

import br.gov.tordetra.pgfn.devedores.config

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

object PreferencesUtil {
    private var TAG: String = "PrefUtil"

    private val gson by lazy { Gson() }


    fun <T> savePrefOrderedList(key: String, list: ArrayList<T>, type: Class<T>) {
        // T is erased at runtime, so this token carries only a type variable for the elements, and
        // Gson serializes each element by its runtime class.
        val listType = object : TypeToken<ArrayList<T>>() {}.type
        val json = gson.toJson(list, listType)
        Log.d(TAG, "save ordered json: " + json)

        val editor = config.prefs.edit()
        editor.putString(key, json)
        editor.commit()
        editor.apply()
    }

    fun <T> loadPrefOrderedList(key: String, type: Type): ArrayList<T> {
        // A missing key reads as "[]", which gives an empty list. The type argument must name the
        // full list type including its element class, because T alone cannot tell Gson what to
        // build.
        val list = Gson().fromJson<ArrayList<T>>(config.prefs.getString(key, "[]"), type)
        return list
    }


    fun savePrefKey(key: String, value: String) {
        val encoded: String = Base64.encodeToString(value.toByteArray(), Base64.DEFAULT)
        Log.d(TAG, "Save Pref: " + key + "  value: " + value)
        val editor = config.prefs.edit()
        editor.putString(key, encoded)
        editor.commit()
        editor.apply()
    }


    //valor da pref é base 64
    fun loadPref(key: String): String {
        Log.d(TAG, "loadPref ref: " + key + " ")
        var valuekey = config.prefs.getString(key, "")  //carrega o valor do prefs
        // Expects text written by savePrefKey. A stored value that is not valid Base64 makes
        // decode throw IllegalArgumentException.
        val data = Base64.decode(valuekey, Base64.DEFAULT)
        val keyB64Decoded = String(data)
        Log.d(TAG, "key value  prefs ****: " + keyB64Decoded + " ")
        return keyB64Decoded
    }


    fun removePref(key: String) {
        Log.d(TAG, "Remove Pref: " + key + " ")
        val editor = config.prefs.edit()
        editor.remove(key)
        editor.commit()
        editor.apply()
    }


}
