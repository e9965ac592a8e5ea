// Stand-in for XBanner (not served by any registry): only the members this app calls.
package com.stx.xhb.xbanner.transformers;

/** Page change animations; Default is the pager's own slide. */
public enum Transformer {
    Default
}
