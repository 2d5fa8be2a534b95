/*
 * Carries a share count as a string, read only through getNums.
 */
package com.selretor.phonelive.event;

public class UpdateShareNumsEvent extends BaseEvent {

    private String nums;
    public UpdateShareNumsEvent(String nums){
        this.nums=nums;
    }

    public String getNums() {
        return nums;
    }
}
