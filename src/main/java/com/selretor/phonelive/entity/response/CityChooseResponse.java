/*
 * Forms a three-level tree of province, city and area, where each level implements IPickerViewData
 * by returning its own name, so a picker can show any level as text. Child lists start empty
 * rather than null, so a picker can walk the tree without null checks unless a list is replaced.
 */
package com.selretor.phonelive.entity.response;

import com.selretor.phonelive.wheel.model.IPickerViewData;
import java.util.ArrayList;
import java.util.List;

/**
 * A province with its cities and districts.
 */
public class CityChooseResponse implements IPickerViewData {
    private int id;
    private String provincename;
    private List<CityBean> city = new ArrayList<>();

    /**
     * The picker text is the name alone and ids are not shown, so two entries with the same name
     * look the same.
     */
    @Override
    public String getPickerViewText() {
        return provincename;
    }

    public int getId() {
        return id;
    }

    public String getProvincename() {
        return provincename;
    }

    public List<CityBean> getCity() {
        return city;
    }

    /**
     * Unlike the province, cities and areas have setters for their id and name.
     */
    public static class CityBean implements IPickerViewData {
        private int id;
        private String cityname;
        private List<AreaBean> area = new ArrayList<>();

        @Override
        public String getPickerViewText() {
            return cityname;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCityname() {
            return cityname;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public List<AreaBean> getArea() {
            return area;
        }

        public static class AreaBean implements IPickerViewData {
            private int id;
            private String areaname;

            @Override
            public String getPickerViewText() {
                return areaname;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getAreaname() {
                return areaname;
            }

            public void setAreaname(String areaname) {
                this.areaname = areaname;
            }
        }
    }
}
