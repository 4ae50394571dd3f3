/*
 * Declares a class with no members.
 */
package com.hj.hjgamesdk.util;

public class AsyncBitmapLoader {
}
