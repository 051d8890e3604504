/*
 * Stands for the mapper the data binding build step generates for its baseAdapters library; that
 * library brings no layouts of the app's, so it maps none.
 */
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
