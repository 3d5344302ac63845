/*
 * Identifies a class homework item by config, homework and record ids plus a file key; the nested
 * subclass adds score fields.
 */
package com.fenrotro.android.bean.requestBean;

public class ClassHomeworkDetailsRequest {

    /**
     * configId
     */
    public String configId;
    /**
     * homeworkId
     */
    public String homeworkId;
    /**
     * id
     */
    public String id;
    /**
     * key: the file key QNManager's upload returned
     */
    public String key;

    /**
     * Inherits all four parent fields and adds four score strings, each preset to "0", so an unset
     * score reads "0" rather than null.
     */
    public static class ClassHomeworkDetailsChildRequest extends ClassHomeworkDetailsRequest {
        public String pronAccpuracy = "0";
        public String pronFluency = "0";
        public String pronCompletion = "0";
        public String suggestedScore = "0";
    }
}
