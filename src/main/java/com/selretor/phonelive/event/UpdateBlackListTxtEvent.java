/*
 * Carries one text value in public field str, also returned by getStr.
 */
package com.selretor.phonelive.event;

public class UpdateBlackListTxtEvent extends BaseEvent {

    public String  str;

    public  UpdateBlackListTxtEvent(String str){
        this.str=str;
    }

    public String getStr() {
        return str;
    }
}
