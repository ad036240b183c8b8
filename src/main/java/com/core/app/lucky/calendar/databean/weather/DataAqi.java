/*
 * Holds one air-quality reading: a publish time, an int status, an int array of values and brand
 * info. The brand info is a list of brands, each with an id, a logo url, a link url and its names
 * in three locales. Every class has only getters and setters with no checks, so any field may be
 * null or unset. The nested classes are inner (non-static), so an instance can only be created
 * through an enclosing instance.
 */
package com.core.app.lucky.calendar.databean.weather;

import java.util.List;

public class DataAqi {
    private DataBrandInfo brandInfo;            //品牌信息
    private String pubTime;
    private int status;
    /**
     * The getter and setter pass this same array reference, so a change made through one holder
     * shows in the other.
     */
    private int[] value;

    public DataBrandInfo getBrandInfo() {
        return brandInfo;
    }
    public String getPubTime() {
        return pubTime;
    }
    public int getStatus() {
        return status;
    }
    public int[] getValue() {
        return value;
    }
    public void setBrandInfo(DataBrandInfo brandInfo) {
        this.brandInfo = brandInfo;
    }
    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public void setValue(int[] value) {
        this.value = value;
    }
    /**
     * Wraps the brand list; an unset list stays null rather than empty.
     */
    public class DataBrandInfo {
        private List<DataBrand> brands;             //多个空气品牌商

        public List<DataBrand> getBrands() {
            return brands;
        }
        public void setBrands(List<DataBrand> brands) {
            this.brands = brands;
        }
        public class DataBrand {
            private String brandId;                 //品牌商ID
            private String logo;                    //品牌logo的url
            private DataNames names;                //品牌商名字
            private String url;                     //品牌url

            public String getBrandId() {
                return brandId;
            }
            public String getLogo() {
                return logo;
            }
            public DataNames getNames() {
                return names;
            }
            public String getUrl() {
                return url;
            }
            public void setBrandId(String brandId) {
                this.brandId = brandId;
            }
            public void setLogo(String logo) {
                this.logo = logo;
            }
            public void setNames(DataNames names) {
                this.names = names;
            }
            public void setUrl(String url) {
                this.url = url;
            }
            /**
             * One name per locale, with the field names keeping the underscore locale form such as
             * en_US.
             */
            public class DataNames{
                private String en_US;               //英语名称
                private String zh_CN;               //中文名称
                private String zh_TW;               //繁体名称

                public String getEn_US() {
                    return en_US;
                }
                public String getZh_CN() {
                    return zh_CN;
                }
                public String getZh_TW() {
                    return zh_TW;
                }
                public void setEn_US(String en_US) {
                    this.en_US = en_US;
                }
                public void setZh_CN(String zh_CN) {
                    this.zh_CN = zh_CN;
                }
                public void setZh_TW(String zh_TW) {
                    this.zh_TW = zh_TW;
                }
            }
        }
    }
}
