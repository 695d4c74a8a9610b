/*
 * Empty marker interface, whose instances are held in AlertParams.hook.
 */
package com.zalrovio.frame;

public interface DialogHook {
}
