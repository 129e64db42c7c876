package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name; it merges the app's mapper, which lists the
 * library mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.drarano.recorder.DataBinderMapperImpl());
  }
}
