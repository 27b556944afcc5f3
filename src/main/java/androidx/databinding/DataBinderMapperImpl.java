package androidx.databinding;

/**
 * The mapper DataBindingUtil creates by this name: it merges the app's layout mapper (and, through
 * it, the library mappers it depends on).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.alretia.myhph.DataBinderMapperImpl());
  }
}
