/*
 * Mutable static service base address; not final, so any code may reassign it.
 */
package com.fenreto.android.base;

public class Configs {
    public static String USER_SERVICE = "http://service.lessons.example";

}
