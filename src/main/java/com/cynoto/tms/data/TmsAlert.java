/*
 * Empty data type that declares no fields or methods.
 */
package com.cynoto.tms.data;

public class TmsAlert {
}
