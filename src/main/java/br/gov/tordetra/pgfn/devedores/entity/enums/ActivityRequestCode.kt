/*
 * Maps integer activity request codes to constants; fromInt returns the constant holding that
 * value, or null for an unknown one.
 */
package br.gov.tordetra.pgfn.devedores.entity.enums

enum class ActivityRequestCode(val value: Int) {
    DEFAULT(0),
    MANUAL(1),
    QR_CODE(2),
    SKIP_ACTIVITY(3),
    SHARE(4);

    companion object {
        fun fromInt(value: Int): ActivityRequestCode? {
            return ActivityRequestCode.entries.firstOrNull { it.value == value }
        }
    }
}
