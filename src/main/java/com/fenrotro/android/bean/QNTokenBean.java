/*
 * Carries a single token string; unlike many of these holders it does not extend BaseBean.
 */
package com.fenrotro.android.bean;

public class QNTokenBean  {

    public String token;
}
