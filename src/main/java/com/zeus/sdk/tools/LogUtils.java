/*
 * Makes the core LogUtils methods reachable from the tools package, adding nothing of its own.
 */
package com.zeus.sdk.tools;

public class LogUtils extends com.zeus.core.utils.LogUtils {
}
