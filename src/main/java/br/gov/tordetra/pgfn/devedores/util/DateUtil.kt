/*
 * Converts GMT timestamp strings to São Paulo local time text and formats the current device time,
 * building a new SimpleDateFormat on each call.
 */
package br.gov.tordetra.pgfn.devedores.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtil {
    @Throws(ParseException::class)
    fun gmtToBsa(gmt: String?): String? {
        var bsa: String? = null
        if (gmt != null) {
            // Locale.US lets English day and month names parse whatever the device language is; a
            // non-matching string throws ParseException.
            val dateGmtFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US)
            val date = dateGmtFormat.parse(gmt)

            // This is the same instance, with its zone and pattern changed after parsing. At a
            // UTC-3 offset, 12:00:00 GMT comes out as 09:00.
            val dateBsaFormat = dateGmtFormat
            dateBsaFormat.timeZone = TimeZone.getTimeZone("America/Sao_Paulo")
            dateBsaFormat.applyPattern(patternBsa)
            bsa = dateBsaFormat.format(date)
        }
        return bsa
    }
    val currentDateFormatter: String
        get() {
            val currentDate = currentDateTime

            // Uses the device's default zone, not São Paulo, and also prints the result to
            // standard output.
            val currentDateFormatter = currentDate.toString("dd/MM/yyyy HH:mm:ss")

            println(" currentDate is  $currentDateFormatter")

            return currentDateFormatter
        }

    fun Date.toString(format: String, locale: Locale = Locale.getDefault()): String {
        val formatter = SimpleDateFormat(format, locale)
        return formatter.format(this)
    }

    val currentDateTime: Date
        get() = Calendar.getInstance().time

    private const val patternBsa = "dd/MM/yyyy HH:mm"
}
