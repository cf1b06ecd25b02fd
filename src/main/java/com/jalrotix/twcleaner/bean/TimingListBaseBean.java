/*
 * The records sit one level down inside data, so callers go through getData().getRecords(). Either
 * step yields null when the reply lacks that part.
 */
package com.jalrotix.twcleaner.bean;

import com.jalrotix.twcleaner.base.BaseObjectBean;

import java.util.List;

/**
 * 定时列表分页返回 {"code":"8001","msg":"...","data":{"records":[...]}}
 */
public class TimingListBaseBean extends BaseObjectBean<TimingListBaseBean.DataBean> {

    public static class DataBean {

        private List<TimingBean> records;

        public List<TimingBean> getRecords() {
            return records;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "records=" + records +
                    '}';
        }
    }
}
