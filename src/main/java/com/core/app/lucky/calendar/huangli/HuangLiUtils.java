/*
 * Static helpers that turn a date into the text of an almanac entry. getDayCycleIndex turns a
 * millisecond timestamp into a position 0-59 in the 60-day cycle. Six helpers take that position
 * and reduce it mod 10, 12, 5 or 6 to pick entries from AlmanacTables. Other helpers take a
 * java.util.Calendar and go through LunarCalendar, LunarUtil or Android's Time, and getYiJiTexts
 * reads YiJiProvider. getGanZhiDate joins the year, month and day pillars; the year and month
 * pillars both use getNewYearEve to decide which year a moment belongs to. No state is kept
 * between calls.
 */
package com.core.app.lucky.calendar.huangli;

import android.text.format.Time;

import com.core.app.lucky.calendar.library.LogHelper;
import com.core.app.lucky.calendarview.LunarCalendar;
import com.core.app.lucky.calendarview.LunarUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class HuangLiUtils {
    /**
     * 计算日干支
     *
     * @param date 格式:1657872000000
     * @return 日柱序号：0-59
     */
    public static int getDayCycleIndex(long date) {
        int delta = 40;
        Date srcDate = null;
        try {
            // The reference date is parsed at local midnight in the default time zone, so the
            // index follows the device's zone. If parsing fails, srcDate stays null and -1 is
            // returned.
            srcDate = new SimpleDateFormat("yyyy-MM-dd").parse("1900-1-31");
        } catch (ParseException e) {
            LogHelper.exception(e);
        }

        if (srcDate != null) {
            long now = date - srcDate.getTime();
            // Counts whole days since the reference, truncated toward zero, then adds delta. For
            // example, a timestamp one day after the reference gives 1 + 40 = 41, and one 60 days
            // after gives 100 % 60 = 40.
            long days = now / (24 * 60 * 60 * 1000) + delta;
            return (int) (days % 60);
        }
        return -1;
    }

    /**
     * 彭祖百忌:
     *
     * @param index 传入天干地支位置的index: 从 0 到 59
     * @return 传入index, 返回日干和日支的彭祖百忌
     */
    public static String getPengZu(int index) {
        // 1. 获取天干
        String stemProverb = (AlmanacTables.stemDayProverbs[index % 10]);
        // 2. 获取地支
        String branchProverb = (AlmanacTables.branchHourProverbs[index % 12]);
        // The stem proverb repeats every 10 cycle days and the branch proverb every 12. Each index
        // 0-59 therefore yields a distinct pair, and index must be non-negative for the array
        // reads.
        return stemProverb + " " + branchProverb;
    }

    /**
     * 获取建星：
     *
     * @param month    月份
     * @param dayIndex 日柱索引
     * @return 纳音五行及建星
     */
    public static String getDayOfficer(int month, int dayIndex) {
        // 1. 获取五行
        // 日干: 甲乙 丙丁 戊己 庚辛 壬癸
        int[] wuxing = {1, 1, 2, 2, 3, 3, 4, 4, 5, 5};
        int wuxingIndex = wuxing[dayIndex % 10];
        // 2. 与地支的五行相加
        int[] zhinxingJ = {1, 1, 2, 2, 3, 3, 1, 1, 2, 2, 3, 3};
        int jianXing = zhinxingJ[dayIndex % 12];
        // The stem group (1-5) plus the branch group (1-3) gives 2-8, and mod 5 brings it into 0-4
        // for fiveElements. For example, dayIndex 0 gives 1 + 1 = 2.
        wuxingIndex += jianXing;
        wuxingIndex %= 5;
        // 3. 建星与月支之间的关系:
        int j = dayIndex - (month - 2) % 12;
        // 获取月支到日支之间的距离
        j %= 12;
        // (month - 2) % 12 is taken before the subtraction, and Java's remainder keeps the
        // dividend's sign, so j can be negative here and is moved into 0-11. For example, month 3
        // with dayIndex 0 gives 0 - 1 = -1, which becomes 11.
        if (j < 0) {
            j += 12;
        }
        // Each nayin entry covers two consecutive cycle days, hence the halving after the index is
        // reduced to 0-59.
        return AlmanacTables.nayinElements[(dayIndex % 60) / 2] + AlmanacTables.fiveElements[wuxingIndex] + " " + AlmanacTables.dayOfficers[j] + "执位";
    }

    /**
     * 获取农历日期: 使用农历工具查询
     */
    public static String getLunarMonthDay(java.util.Calendar calendar) {
        // Calendar months are 0-based, so 1 is added before the lunar lookup; getSolarTerm does
        // the same.
        String lunar = LunarCalendar.getLunarMonthAndDay(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH) + 1, calendar.get(java.util.Calendar.DAY_OF_MONTH));
        return lunar;
    }

    /**
     * 日冲：   年柱属相 日 冲 属相（支干）
     */
    public static String getDayClash(int dayCycleIndex) {
        StringBuilder builder = new StringBuilder();
        int tianganIndex = dayCycleIndex % 10;
        int dizhiIndex = dayCycleIndex % 12;
        // No offset arithmetic is done here. The day's zodiac and the clashing zodiac, stem and
        // branch are all read at the same dayCycleIndex % 12 or % 10 from separate tables.
        builder.append(AlmanacTables.zodiacAnimals[dizhiIndex]).append("日冲").append(AlmanacTables.zodiacAnimalsFromHorse[dizhiIndex])
                .append("(").append(AlmanacTables.heavenlyStemsFromWu[tianganIndex]).append(AlmanacTables.earthlyBranchesFromWu[dizhiIndex])
                .append(")");
        return builder.toString();
    }

    /**
     * 节气：
     */
    public static String getSolarTerm(java.util.Calendar calendar) {
        return LunarCalendar.getSolarTerm(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH) + 1, calendar.get(java.util.Calendar.DAY_OF_MONTH));
    }

    /**
     * 获取当天的宜 忌
     *
     * @param paramTime 时间戳
     * @return 字符数组
     */
    public static String[] getYiJiTexts(long paramTime) {
        try {
            String[] retStrings = new String[2];
            String[] strings = YiJiProvider.getInstance().getYiJi(paramTime);
            // When the provider does not give exactly two strings (yi and ji), the fresh array is
            // returned and both of its entries are null.
            if (strings == null || strings.length != 2) {
                // 默认数据
                return retStrings;
            }

            for (int i = 0; i < strings.length; i++) {
                String[] texts = strings[i].split(" ");
                StringBuilder str = new StringBuilder();
                // sumlen counts only the characters of the words, not the joining spaces, and the
                // first word that pushes it past 10 ends the line. For example, words of 4, 4 and
                // 3 characters sum to 4, 8 and 11, so only the first two are kept. A first word
                // longer than 10 characters yields an empty string.
                int sumlen = 0;
                for (String text : texts) {
                    sumlen += text.length();
                    if (sumlen > 10)
                        break;

                    if (str.length() > 0)
                        str.append(" ");
                    str.append(text);
                }
                retStrings[i] = str.toString();
            }
            return retStrings;
        } catch (Exception e) {
            // Any exception, such as a null entry reaching split, is logged and null is returned,
            // so callers must check the result.
            LogHelper.exception(e);
        }
        return null;
    }

    /**
     * 获取煞
     */
    public static String getSpirit(int dayCycleIndex) {
        int dz = dayCycleIndex % 12;
        return "煞" + AlmanacTables.cyclicDirections[dz];
    }

    /**
     * 日干支数据如：'乙巳年 丁未月 丁亥日'
     */
    public static String getGanZhiDate(java.util.Calendar calendar) {
        return getYearPillar(calendar) + " " + getMonthPillar(calendar) + " " + getDayPillar(calendar);
    }

    /**
     * 获取沖煞
     */
    public static String getDayTaboo(int dayCycleIndex) {
        // The 60 indices fall into 12 uneven runs, each mapped to one houseDirections entry. The
        // runs are 0-1, 2-6, 7-13, 14-15, 16-17, 18-23, 24-28, 29-33, 34-39, 40-44, 45-50 and
        // 51-59.
        int index = dayCycleIndex % 60;
        String sha = "";
        if (index < 2) {
            sha = AlmanacTables.houseDirections[0];
        } else if (index < 7) {
            sha = AlmanacTables.houseDirections[1];
        } else if (index < 14) {
            sha = AlmanacTables.houseDirections[2];
        } else if (index < 16) {
            sha = AlmanacTables.houseDirections[3];
        } else if (index < 18) {
            sha = AlmanacTables.houseDirections[4];
        } else if (index < 24) {
            sha = AlmanacTables.houseDirections[5];
        } else if (index < 29) {
            sha = AlmanacTables.houseDirections[6];
        } else if (index < 34) {
            sha = AlmanacTables.houseDirections[7];
        } else if (index < 40) {
            sha = AlmanacTables.houseDirections[8];
        } else if (index < 45) {
            sha = AlmanacTables.houseDirections[9];
        } else if (index < 51) {
            sha = AlmanacTables.houseDirections[10];
        } else {
            sha = AlmanacTables.houseDirections[11];
        }
        // The site part takes the raw dayCycleIndex mod 5 and mod 6, not the reduced index. For
        // example, 15 gives houseSites[0] + houseFeatures[3], which the first check below replaces
        // with fixed text.
        String openSiteFearIndex = AlmanacTables.houseSites[dayCycleIndex % 5] + AlmanacTables.houseFeatures[dayCycleIndex % 6];
        // 大门
        if (openSiteFearIndex.equals(AlmanacTables.houseSites[0] + AlmanacTables.houseFeatures[3])) {
            openSiteFearIndex = "占大门";
        }

        // 占碓磨
        if (openSiteFearIndex.equals(AlmanacTables.houseSites[1] + AlmanacTables.houseFeatures[1])) {
            openSiteFearIndex = "占碓磨";
        }

        // 占房床
        if (openSiteFearIndex.equals(AlmanacTables.houseSites[4] + AlmanacTables.houseFeatures[5])) {
            openSiteFearIndex = "占房床";
        }

        // 大门-门鸡栖
        if (openSiteFearIndex.equals(AlmanacTables.houseSites[0] + AlmanacTables.houseFeatures[4])) {
            openSiteFearIndex = "门鸡栖";
        }

        return openSiteFearIndex + sha;
    }

    /**
     * 二十八宿
     */
    public static String getXingXiu(java.util.Calendar calendar) {
        Time time = new Time();
        time.set(calendar.getTimeInMillis());
        // Time.set fills gmtoff with the default zone's offset for that moment, so the Julian day
        // is counted in local time. Adding 11 and reducing mod 28 then picks the mansion.
        int index = ((Time.getJulianDay(calendar.getTimeInMillis(), time.gmtoff) + 11) % 28);
        return AlmanacTables.twentyEightMansions[index];
    }

    /**
     * 十二时辰的吉凶
     */
    public static String getHourFortunes(int dayCycleIndex) {
        int gan = getStemIndex(dayCycleIndex);
        int zhi = getBranchIndex(dayCycleIndex);
        // A stem of 0-9 times 6 plus a branch of 0-11 halved gives 0-59, so hourFortunes holds six
        // slots per stem. For example, dayCycleIndex 0 gives stem 4 and branch 6, so the index is
        // 24 + 3 = 27.
        int index = gan * 6 + zhi / 2;
        return AlmanacTables.hourFortunes[index];
    }

    /**
     * 获取某年除夕时刻,这一时刻被定义为这一年跟下一年的分界线
     *
     * @param calendar 某一天的日历数据
     * @return 这一天所在的某一年的除夕时刻
     */
    private static java.util.Calendar getNewYearEve(java.util.Calendar calendar) {
        java.util.Calendar temp = java.util.Calendar.getInstance();
        // Uses lunar 1/1 of the calendar's Gregorian year, not of its lunar year. A date in
        // January is therefore compared with the new year that comes after it.
        int[] solarTime = LunarUtil.lunarToSolar(calendar.get(java.util.Calendar.YEAR), 1, 1);
        // Cleared first, so the time of day is midnight and not the moment getInstance() ran.
        temp.clear();
        temp.set(solarTime[0], solarTime[1] - 1, solarTime[2]);
        // The eve is the solar day before lunar 1/1 of the calendar's own Gregorian year. Its end,
        // the midnight that begins lunar 1/1, is the boundary, so the whole eve belongs to the old
        // year.
        return temp;
    }


    /**
     * 某一天它的天干
     *
     * @param dayCycleIndex 传入某一天的日柱索引
     * @return 传入某一天的日柱索引，返回它的天干索引
     */
    private static int getStemIndex(int dayCycleIndex) {
        // Shifts by 4 before reducing, so cycle index 0 maps to stem index 4; getBranchIndex
        // shifts by 6 the same way.
        return ((dayCycleIndex) + 4) % 10;
    }

    /**
     * 干支纪年法的年柱，如 '乙巳年'
     *
     * @param calendar 日历数据
     * @return 对应的干支纪年法字符串
     */
    private static String getYearPillar(java.util.Calendar calendar) {
        int year = calendar.get(java.util.Calendar.YEAR);
        // Before midnight of lunar 1/1 the moment still belongs to the previous year; for example,
        // 2025-01-20 counts as 2024.
        if (calendar.getTimeInMillis() < getNewYearEve(calendar).getTimeInMillis()) {
            year--;
        }
        // 农历年份 - 3 再除以 10 的余数
        year = year - 3;
        // A remainder of 0 becomes 10 or 12 so the values can be used 1-based. For example, 2025
        // gives 2022, stem 2 and branch 6, which read heavenlyStems[1] and earthlyBranches[5].
        int gan = year % 10;
        int zhi = year % 12;
        if (gan == 0) {
            gan = 10;
        }
        if (zhi == 0) {
            zhi = 12;
        }
        return AlmanacTables.heavenlyStems[gan - 1] + AlmanacTables.earthlyBranches[zhi - 1] + AlmanacTables.zodiacAnimals[zhi - 1] + "年";
    }

    /**
     * 某一天它的地支
     *
     * @param dayCycleIndex 传入某一天的日柱索引
     * @return 传入某一天的日柱索引，返回它的地支索引
     * @see #getStemIndex(int)
     */
    private static int getBranchIndex(int dayCycleIndex) {
        return ((dayCycleIndex) + 6) % 12;
    }

    /**
     * 月柱计算方式
     *
     * @param calendar 某一天的日历数据，需要准确的时间
     * @return 返回某一天的月柱
     */
    private static String getMonthPillar(java.util.Calendar calendar) {
        int year = calendar.get(java.util.Calendar.YEAR);
        if (calendar.getTimeInMillis() < getNewYearEve(calendar).getTimeInMillis()) {
            year--;
        }
        // 农历年份 - 3 再除以 10 的余数
        year = year - 3;
        int gan = year % 10;
        if (gan == 0) {
            gan = 10;
        }

        // The lunar month comes from the Gregorian date itself, while the year stem above uses the
        // year adjusted at the new-year boundary.
        int[] lunar_time = LunarUtil.solarToLunar(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH) + 1, calendar.get(java.util.Calendar.DAY_OF_MONTH));
        int lunarMonth = lunar_time[1];

        // The month stem starts from twice the year stem; for example, year stem 2 and lunar month
        // 1 give (1 + 4) % 10 = 5, which reads heavenlyStems[4]. The branch is read 0-based at
        // lunarMonth + 1, so month 1 reads earthlyBranches[2] and month 11 wraps to index 0.
        gan = (lunarMonth + gan * 2) % 10;
        int zhi = (lunarMonth + 1) % 12;

        //如果天干为0，则为10癸
        if (gan == 0) {
            gan = 10;
        }

        return AlmanacTables.heavenlyStems[gan - 1] + AlmanacTables.earthlyBranches[zhi] + "月";
    }

    /**
     * 获取某一天的日柱
     *
     * @param calendar 需要计算信息的那一天的日历数据
     * @return 返回当天的日柱，如 '丁亥日'
     */
    private static String getDayPillar(java.util.Calendar calendar) {
        int year = calendar.get(java.util.Calendar.YEAR);
        int c = year / 100;
        int y = year % 100;

        int m = calendar.get(java.util.Calendar.MONTH) + 1;
        int d = calendar.get(java.util.Calendar.DAY_OF_MONTH);

        // January and February count as months 13 and 14 of the previous year, as in Zeller-style
        // formulas; the century is that year's too, so 2000-01-01 counts as 1999.
        if (m == 1 || m == 2) {
            m += 12;
            c = (year - 1) / 100;
            y = (year - 1) % 100;
        }

        // z adds 6 to the branch sum for even month numbers, counted after the 13/14 remap.
        int z = (m % 2 == 0) ? 6 : 0;

        // Worked example for 2000-01-01: m = 13, c = 19, y = 99, so gan = 4 + 76 + 495 + 24 + 8 +
        // 1 - 3 = 605. Since m is odd, z = 0 and zhi = (605 + 10 + 76) % 12 = 7. Then gan % 10 =
        // 5, giving heavenlyStems[4] and earthlyBranches[6].
        int gan = (c / 4 + 4 * c + y * 5 + y / 4 + 3 * (m + 1) / 5 + d) - 3;
        int zhi = (gan + 10 + 4 * c + z) % 12;

        gan = gan % 10;
        if (gan == 0) {
            gan = 10;
        }

        if (zhi == 0) {
            zhi = 12;
        }
        return AlmanacTables.heavenlyStems[gan - 1] + AlmanacTables.earthlyBranches[zhi - 1] + "日";
    }
}
