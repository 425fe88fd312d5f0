/*
 * Names integer activity result codes, from reset and QR scan outcomes to error kinds; fromInt
 * returns the constant with that value, or null.
 */
package br.gov.tordetra.pgfn.devedores.entity.enums

enum class ActivityResultCode(val value: Int) {
    DEFAULT(0),
    RESET(1),
    SKIP_ACTIVITY(2),
    QR_CODE_SCANNED(3),
    QR_CODE_CANCELLED(4),
    ERROR(5),
    ERROR_NO_CONNECTION(6),
    ERROR_TIMEOUT(7);

    companion object {
        fun fromInt(value: Int): ActivityResultCode? {
            return ActivityResultCode.entries.firstOrNull() { it.value == value }
        }
    }
}
