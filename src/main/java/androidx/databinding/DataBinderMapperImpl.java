/*
 * Data binding's merged mapper, built with one added mapper from another package.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new br.serpro.gov.br.devedores.DataBinderMapperImpl());
  }
}
