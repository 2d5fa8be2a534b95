/*
 * Carries one flag string, public and also returned by getFlag.
 */
package com.selretor.phonelive.event;

public class UpdatePersonalInfoEvent extends BaseEvent {

    public String flag;
    public UpdatePersonalInfoEvent(String flag){
        this.flag=flag;
    }

    public String getFlag() {
        return flag;
    }
}
