package androidx.databinding;

/**
 * The mapper DataBindingUtil creates: it hands each layout to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new net.fenvizo.favorapp.DataBinderMapperImpl());
  }
}
