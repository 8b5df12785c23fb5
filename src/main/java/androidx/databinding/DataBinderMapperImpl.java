/*
 * Registers the app module's own binding mapper with the merged mapper in the constructor, so each
 * bound-layout lookup is delegated to that mapper.
 */
package androidx.databinding;

/**
 * The app's data-binding mapper, which DataBindingUtil loads by name: it hands each bound layout on
 * to the mapper of the module that owns it (only the eKYC flow has bound layouts).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new bd.com.leads.verifid.DataBinderMapperImpl());
    }
}
