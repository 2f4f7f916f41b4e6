/*
 * Feeds the banner library its page holders and data. A new BannerGoodsHolder is created for every
 * position, and the data list is stored as given through setData or setDataList. Each item's type
 * serves as its view type, with 0 used when the position has no item.
 */
package com.zennevel.android.patient.ui.banner;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.zennevel.android.patient.model.MessageElement;

import java.util.List;

public class BannerHolderCreator implements CBViewHolderCreator {

    @Override public Object createHolder(int position) {
        return newHolder(position);
    }

    @Override public Object getData() {
        return getDataList();
    }

    @Override public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override public void setData(Object data) {
        // Unchecked cast: data that is not a List fails with ClassCastException.
        setDataList((List<MessageElement>) data);
    }

    public BannerGoodsHolder newHolder(int position) {
        return new BannerGoodsHolder();
    }

    /**
     * For example, position 5 in a three-item list has no item and gets type 0.
     */
    @Override public int getViewType(int position) {
        MessageElement item = getItemAt(position);
        return item == null ? 0 : item.type;
    }

    private List<MessageElement> dataList;

    public void setDataList(List<MessageElement> messageElements) {
        this.dataList = messageElements;
    }

    public List<MessageElement> getDataList() {
        return dataList;
    }

    @Override public int getDataCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Out-of-range or negative positions, or a missing list, return null instead of throwing; with
     * three items, position 3 gives null.
     */
    public MessageElement getItemAt(int position) {
        if (dataList != null) {
            if (position >= 0 && dataList.size() > position) {
                return dataList.get(position);
            }
        }
        return null;
    }
}
