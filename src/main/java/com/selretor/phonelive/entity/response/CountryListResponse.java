/*
 * Holds one titled group and its country rows, each with area, code and pinyin strings. The list
 * starts empty, not null, and the getter returns the list itself. The rows have setters, so
 * entries can be built or edited locally.
 */
package com.selretor.phonelive.entity.response;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of countries with their dialling codes.
 */
public class CountryListResponse {
    private String title;
    private List<ListBean> list = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String area;
        private String code;
        private String pinyin;

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }
    }
}
