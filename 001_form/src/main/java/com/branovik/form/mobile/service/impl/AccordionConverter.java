/*
 * Registers the accordion layout type for factory lookup, taking its convert behavior from
 * NestedLayoutConverter.
 */
package com.branovik.form.mobile.service.impl;

import com.branovik.form.enums.LayoutType;
import com.branovik.form.mobile.service.NestedLayoutConverter;
import com.branovik.form.mobile.service.Pc2MobileConverter;

import org.springframework.stereotype.Service;

@Service
public class AccordionConverter extends NestedLayoutConverter implements Pc2MobileConverter {

    @Override
    public LayoutType type() {
        return LayoutType.ACCORDION_LAYOUT;
    }
}
