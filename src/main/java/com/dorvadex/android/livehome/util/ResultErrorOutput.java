/*
 * main only creates an instance and discards it.
 */
package com.dorvadex.android.livehome.util;

public class ResultErrorOutput {

    public static void main(String[] args) {
        new ResultErrorOutput();
    }
}
