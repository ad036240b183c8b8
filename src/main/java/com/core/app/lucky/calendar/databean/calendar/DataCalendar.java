/*
 * Holds calendar data as a mutable bean: a show-type string, an almanac whose service carries two
 * lists of luck cards, and a list of report options, each with a text and an int type. Every field
 * is private and reached only through its getter and setter, and each starts null until set.
 */
package com.core.app.lucky.calendar.databean.calendar;

import com.core.app.lucky.calendar.databean.huangli.DataLuckCard;

import java.util.List;

public class DataCalendar {

    /**
     * Show-type string for month view, for comparing with calendarShowType.
     */
    public static final String SHOW_TYPE_MONTH = "month";

    private DataAlmanac almanac;
    private String calendarShowType;
    private List<DataReport> reportOptions;

    public DataAlmanac getAlmanac() {
        return almanac;
    }

    public String getCalendarShowType() {
        return calendarShowType;
    }

    public List<DataReport> getReportOptions() {
        return reportOptions;
    }

    public void setAlmanac(DataAlmanac almanac) {
        this.almanac = almanac;
    }

    public void setCalendarShowType(String calendarShowType) {
        this.calendarShowType = calendarShowType;
    }

    public void setReportOptions(List<DataReport> reportOptions) {
        this.reportOptions = reportOptions;
    }

    /**
     * Non-static inner class, so creating one in code needs an enclosing DataCalendar instance, as
     * in outer.new DataAlmanac().
     */
    public class DataAlmanac {

        private DataService service;

        public DataService getService() {
            return service;
        }

        public void setService(DataService service) {
            this.service = service;
        }

        /**
         * Also non-static and nested two deep, so creating a DataService needs a DataAlmanac
         * instance.
         */
        public class DataService {

            private List<DataLuckCard> detail;
            private List<DataLuckCard> slide;

            public List<DataLuckCard> getDetail() {
                return detail;
            }

            public List<DataLuckCard> getSlide() {
                return slide;
            }

            public void setDetail(List<DataLuckCard> detail) {
                this.detail = detail;
            }

            public void setSlide(List<DataLuckCard> slide) {
                this.slide = slide;
            }

        }
    }

    /**
     * Non-static inner class as well; type is a plain int with no constants defined here.
     */
    public class DataReport {

        private String text;
        private int type;

        public String getText() {
            return text;
        }

        public int getType() {
            return type;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setType(int type) {
            this.type = type;
        }

    }

}
