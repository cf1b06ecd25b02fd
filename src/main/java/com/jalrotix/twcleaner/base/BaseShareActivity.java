/*
 * Supplies empty initView and initData so BaseActivity's subclasses need not implement them.
 */
package com.jalrotix.twcleaner.base;

/**
 * 分享卡片页面的基类
 */

public class BaseShareActivity extends BaseActivity{

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }



}
