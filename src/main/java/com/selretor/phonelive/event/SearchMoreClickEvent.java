/*
 * Carries a public flag string, also returned by getFlag.
 */
package com.selretor.phonelive.event;

public class SearchMoreClickEvent extends BaseEvent {

    public String flag;
    public SearchMoreClickEvent(String flag){
        this.flag=flag;
    }

    public String getFlag() {
        return flag;
    }
}
