// Stand-in for the ConvenientBanner library's page creator, in the shape this app uses: it holds the data and makes a Holder per page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator {
    Object createHolder(int position);

    Object getData();

    Object getItem(int position);

    void setData(Object data);

    int getViewType(int position);

    int getDataCount();
}
