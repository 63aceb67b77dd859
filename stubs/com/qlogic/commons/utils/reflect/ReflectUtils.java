package com.qlogic.commons.utils.reflect;

/**
 * Stand-in for the outside com.qlogic commons reflection utilities, which no registry serves:
 * only the member this project calls.
 */
public class ReflectUtils {

    /**
     * @param propname a property name such as "minOccurs"
     * @return the name of its setter, such as "setMinOccurs"
     */
    public static String getSetMethod(String propname) {
        return "set" + Character.toUpperCase(propname.charAt(0)) + propname.substring(1);
    }
}
