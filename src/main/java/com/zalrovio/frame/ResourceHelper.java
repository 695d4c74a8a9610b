/*
 * Declares no fields or methods; only the implicit default constructor exists.
 */
package com.zalrovio.frame;

public final class ResourceHelper
{
}
