/*
 * Holds the fields of a reCAPTCHA verification reply. Fields are matched to the reply's keys by
 * name, so the snake_case names stay as they are, and "error-codes" needs @SerializedName because
 * a hyphen is not allowed in a Java name.
 */
package br.gov.tordetra.pgfn.devedores.repository.helpers;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class RecaptchaVerifyResponse {
    private boolean success;

    private String challenge_ts;

    private String apk_package_name;

    /**
     * Stays false if the reply leaves the field unset, because that is the boolean default.
     */
    public final boolean getSuccess() {
        return success;
    }

    public final String getChallenge_ts() {
        return challenge_ts;
    }

    public final String getApk_package_name() {
        return apk_package_name;
    }

    @SerializedName("error-codes")
    private List<String> errorCodes;

    public final List<String> getErrorCodes() {
        return errorCodes;
    }
}
