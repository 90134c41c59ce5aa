package com.ts.nic.svimsors.utils;

import android.support.v4.content.FileProvider;

/**
 * To Handle File Provider Through File nothing but a Content URI.
 * A content URI allows you to grant read or write permissions using the standard mechanism received from URI.
 */

public class GenericFileProvider extends FileProvider {
}
