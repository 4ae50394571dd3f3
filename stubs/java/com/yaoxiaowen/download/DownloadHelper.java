// Stands in for the yaoxiaowen download library's DownloadHelper; the code only names it as a field type.
package com.yaoxiaowen.download;

public class DownloadHelper {
}
