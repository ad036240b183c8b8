/*
 * Event carrying a list of luck card data, filled in after construction through the setter and
 * null until then.
 */
package com.core.app.lucky.calendar.busevent;

import com.core.app.lucky.calendar.databean.huangli.DataLuckCard;

import java.util.List;

public class HuangLiEvent{

    private List<DataLuckCard> luckCardDataList;

    public void setLuckCardDataList(List<DataLuckCard> luckCardDataList) {
        this.luckCardDataList = luckCardDataList;
    }

    public List<DataLuckCard> getLuckCardDataList() {
        return luckCardDataList;
    }

}
