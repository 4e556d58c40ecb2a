/*
 * The push channels a plugin can report; NONE is the only one defined.
 */
package com.zeus.message.api;

public enum PushChannel {
    NONE
}
