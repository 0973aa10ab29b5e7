/* Stand-in for ConvenientBanner's CBViewHolderCreator (2.0 API): makes a new Holder for each page. */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
