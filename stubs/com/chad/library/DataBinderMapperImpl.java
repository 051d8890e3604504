/*
 * Stands for the mapper the data binding build step generates for BaseRecyclerViewAdapterHelper
 * (the library holds none); the library has no data-bound layouts, so it maps none.
 */
package com.chad.library;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
