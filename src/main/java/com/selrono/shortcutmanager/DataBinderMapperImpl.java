package com.selrono.shortcutmanager;

import androidx.databinding.DataBinderMapper;

/**
 * 数据绑定映射：本模块没有绑定的布局
 */
public class DataBinderMapperImpl extends DataBinderMapper {
}
