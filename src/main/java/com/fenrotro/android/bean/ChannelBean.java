/*
 * Carries a channel's integer id, a name and a passName as public fields.
 */
package com.fenrotro.android.bean;

import com.fenrotro.android.base.BaseBean;

public class ChannelBean extends BaseBean{

    public int id;
    public String name;
    public String passName;
}
