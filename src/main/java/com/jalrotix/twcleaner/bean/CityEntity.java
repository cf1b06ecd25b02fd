/*
 * getFieldIndexBy and setFieldIndexBy both work on nick, so an index value written back replaces
 * the displayed name. The pinyin passed in is stored but has no getter.
 */
package com.jalrotix.twcleaner.bean;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * 城市选择列表的一项，按城市名建立索引
 */
public class CityEntity implements IndexableEntity {

    private String nick;
    private String pinyin;

    public CityEntity(String nick) {
        this.nick = nick;
    }

    public String getNick() {
        return nick;
    }

    @Override
    public String getFieldIndexBy() {
        return nick;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        this.nick = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }
}
