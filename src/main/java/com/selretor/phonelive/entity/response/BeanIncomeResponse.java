/*
 * Carries one user's income summary: identity fields, several millet fields, a rate, and two
 * nested breakdowns keyed live, film and other. The sample above shows the expected shape, with
 * the two details as nested objects rather than flat fields. Getters and setters only copy
 * references, and no value is checked or converted, so a null stays null.
 */
package com.selretor.phonelive.entity.response;

public class BeanIncomeResponse {


    /**
     * avatar : null
     * millet : 0
     * rate : 1:1
     * millet_status : 0
     * his_millet : 0
     * total_millet : 0
     * fre_millet : 0
     * millet_details : {"live":"1","film":0,"other":0}
     * today_details : {"live":0,"film":0,"other":0}
     */

    private String user_id;
    private String nickname;
    private String avatar;
    private String phone;
    private String millet;
    /**
     * rate is kept as text because the sample value 1:1 is a ratio string, not a number; split it
     * on the colon if a numeric ratio is needed.
     */
    private String rate;
    private String millet_status;
    private String his_millet;
    private String total_millet;
    private String fre_millet;
    /**
     * millet_details and today_details are nested objects that stay null until set, so check them
     * before reading live, film or other.
     */
    private MilletDetailsBean millet_details;
    private TodayDetailsBean today_details;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMillet() {
        return millet;
    }

    public void setMillet(String millet) {
        this.millet = millet;
    }

    public String getMillet_status() {
        return millet_status;
    }

    public void setMillet_status(String millet_status) {
        this.millet_status = millet_status;
    }

    public String getHis_millet() {
        return his_millet;
    }

    public void setHis_millet(String his_millet) {
        this.his_millet = his_millet;
    }

    public String getTotal_millet() {
        return total_millet;
    }

    public void setTotal_millet(String total_millet) {
        this.total_millet = total_millet;
    }

    public String getFre_millet() {
        return fre_millet;
    }

    public void setFre_millet(String fre_millet) {
        this.fre_millet = fre_millet;
    }

    public MilletDetailsBean getMillet_details() {
        return millet_details;
    }

    public void setMillet_details(MilletDetailsBean millet_details) {
        this.millet_details = millet_details;
    }

    public TodayDetailsBean getToday_details() {
        return today_details;
    }

    public void setToday_details(TodayDetailsBean today_details) {
        this.today_details = today_details;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    /**
     * Breakdown under millet_details. live is a String while film and other are ints, matching the
     * sample where live arrives quoted as "1" and the other two as bare 0.
     */
    public static class MilletDetailsBean {
        private String live;
        private int film;
        private int other;

        public String getLive() {
            return live;
        }

        public void setLive(String live) {
            this.live = live;
        }

        public int getFilm() {
            return film;
        }

        public void setFilm(int film) {
            this.film = film;
        }

        public int getOther() {
            return other;
        }

        public void setOther(int other) {
            this.other = other;
        }
    }

    /**
     * Breakdown under today_details. All three counters are ints, as in the sample where each is a
     * bare 0; live is numeric here but a String in MilletDetailsBean, so the two classes cannot be
     * swapped.
     */
    public static class TodayDetailsBean {
        private int live;
        private int film;
        private int other;

        public int getLive() {
            return live;
        }

        public void setLive(int live) {
            this.live = live;
        }

        public int getFilm() {
            return film;
        }

        public void setFilm(int film) {
            this.film = film;
        }

        public int getOther() {
            return other;
        }

        public void setOther(int other) {
            this.other = other;
        }
    }
}
