/*
 * Stand-in for the class the data-binding compiler generates in the app: the mapper of the app
 * module (com.brimevex.mall.app.DataBinderMapperImpl) with the mappers it depends on. It is looked
 * up by name so that this folder builds without it.
 */
package android.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {
    static final String APP_MAPPER = "com.brimevex.mall.app.DataBinderMapperImpl";

    DataBinderMapperImpl() {
        try {
            addMapper((DataBinderMapper) Class.forName(APP_MAPPER).newInstance());
        } catch (ReflectiveOperationException | LinkageError e) {
            addMapper(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        }
    }
}
