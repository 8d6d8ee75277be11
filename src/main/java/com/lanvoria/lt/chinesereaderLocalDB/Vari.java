/*
 * Holds two public static, mutable values, 0.50 and 5, that any class in the package can read or
 * change.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

public class Vari {

    public static Double exercise_newwordnum=0.50;

    public static int exercise_wordweight=5;

}
