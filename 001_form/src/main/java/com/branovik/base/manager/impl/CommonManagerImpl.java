package com.branovik.base.manager.impl;

import com.branovik.base.manager.CommonManager;

import org.springframework.stereotype.Service;

@Service
public class CommonManagerImpl implements CommonManager {

}
