package androidx.databinding;

/**
 * The app's entry in DataBindingUtil: the app module's mapper, which brings in the mappers of the
 * modules it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.evtedex.anno.DataBinderMapperImpl());
  }
}
