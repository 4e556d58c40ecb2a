/*
 * Makes DeviceIdUtils' static getDeviceId reachable from the utils package, with no behavior of
 * its own.
 */
package com.zeus.core.utils;

import com.zeus.core.network.info.DeviceIdUtils;

public class DeviceUtils extends DeviceIdUtils {
}
