/*
 * An empty type, so Gson ignores every key when decoding into it.
 */
package com.selvolio.myapps.model;

public class ViewPortDetailModel {
}
