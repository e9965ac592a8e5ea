// Stand-in for XBanner (not served by any registry): only the members this app calls.
package com.stx.xhb.xbanner.transformers;

/** Transformer under its short name. */
public enum a {
    Default
}
