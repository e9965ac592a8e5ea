// Stand-in for the Tencent COS Android SDK, legacy API (not served by any registry): only the members this app calls.
package com.tencent.cos.model;

/** The base of every COS request. */
public class COSRequest {
}
