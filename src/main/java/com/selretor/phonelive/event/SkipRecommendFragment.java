/*
 * Field-less BaseEvent subclass; receivers act on its type alone.
 */
package com.selretor.phonelive.event;

public class SkipRecommendFragment extends BaseEvent {
}
