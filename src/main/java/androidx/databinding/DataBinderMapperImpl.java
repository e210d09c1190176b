package androidx.databinding;

/**
 * The app-level mapper, as the data-binding compiler would generate it: it hands every layout to
 * the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Every layout lookup goes to the app's own mapper.
        addMapper(new com.bradetro.swan.pdfreader.DataBinderMapperImpl());
    }
}
