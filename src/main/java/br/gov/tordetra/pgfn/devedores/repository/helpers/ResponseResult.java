/*
 * Exposes the OkHttp Response behind a result so callers can inspect it.
 */
package br.gov.tordetra.pgfn.devedores.repository.helpers;

import okhttp3.Response;

public interface ResponseResult {
  Response getResponse();
}
