/*
 * IOException subtype that only passes its message on to the superclass.
 */
package com.hj.hjgamesdk.util;

import java.io.IOException;

public class CEFormatException extends IOException
{
    public CEFormatException(String s)
    {
        super(s);
    }
}
