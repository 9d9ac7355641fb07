package androidx.databinding;

// The merged mapper that DataBindingUtil loads: it hands each layout on to the app's mapper (and through it to
// the mappers that one depends on).
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.raldalix.freehour.DataBinderMapperImpl());
  }
}
