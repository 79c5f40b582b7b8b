/*
 * Registers the tab layout type for factory lookup, inheriting convert from NestedLayoutConverter.
 */
package com.branovik.form.mobile.service.impl;

import com.branovik.form.enums.LayoutType;
import com.branovik.form.mobile.service.NestedLayoutConverter;
import com.branovik.form.mobile.service.Pc2MobileConverter;

import org.springframework.stereotype.Service;

@Service
public class TabConverter extends NestedLayoutConverter implements Pc2MobileConverter{

    @Override
    public LayoutType type() {
        return LayoutType.TAB_LAYOUT;
    }

}
