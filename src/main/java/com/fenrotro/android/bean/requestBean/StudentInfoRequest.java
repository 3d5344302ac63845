/*
 * Empty request body that declares no fields.
 */
package com.fenrotro.android.bean.requestBean;

public class StudentInfoRequest {
}
