package com.galvetix.galvetix_android.service;

import org.simpleframework.xml.Root;

/**
 * XML reply of the upload callback. No element is read, so the root is parsed non-strictly and
 * its content is ignored.
 */
@Root(strict = false)
public class OSSCallback {
}
