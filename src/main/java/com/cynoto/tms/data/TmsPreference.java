/*
 * Declares nothing itself; all its state comes from StateObject.
 */
package com.cynoto.tms.data;

public class TmsPreference extends StateObject {
}
