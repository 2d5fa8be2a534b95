/*
 * Holds two balance strings, bean and fre_bean, and the recharge packages, each with id, bean_num,
 * price and name as strings. The package list starts empty, not null, and prices and amounts must
 * be parsed before any calculation.
 */
package com.selretor.phonelive.entity.response;

import java.util.ArrayList;
import java.util.List;

/**
 * The bean balance and the recharge packages.
 */
public class MyBeanResponse {
    private String bean;
    private String fre_bean;
    private List<ListBean> list = new ArrayList<>();

    public String getBean() {
        return bean;
    }

    public String getFre_bean() {
        return fre_bean;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String bean_num;
        private String price;
        private String name;

        public String getId() {
            return id;
        }

        public String getBean_num() {
            return bean_num;
        }

        public String getPrice() {
            return price;
        }

        public String getName() {
            return name;
        }
    }
}
