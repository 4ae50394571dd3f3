/*
 * IOException subtype with no message or cause; callers can tell it apart only by its type.
 */
package com.hj.hjgamesdk.util;

import java.io.IOException;

public class CEStreamExhausted extends IOException
{
    public CEStreamExhausted()
    {
    }
}
