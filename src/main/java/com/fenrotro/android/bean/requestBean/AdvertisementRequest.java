/*
 * Carries one advertisement id string, which stays null until set.
 */
package com.fenrotro.android.bean.requestBean;

public class AdvertisementRequest {

    public String id;
}
