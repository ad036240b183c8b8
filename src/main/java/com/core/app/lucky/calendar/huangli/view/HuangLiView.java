/*
 * Inflates one layout into the ScrollView and keeps its text views; bindTime then fills all of
 * them for one instant. Most values come from HuangLiUtils, keyed by the day's position in the
 * sixty-day cycle, with the month or the date where needed. Deity directions come from
 * AlmanacTables rows indexed by that position or its stem, and YiJiProvider gives 宜 and 忌.
 * bindTime overwrites every field, so calling it again shows another day.
 */
package com.core.app.lucky.calendar.huangli.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ScrollView;
import android.widget.TextView;

import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.huangli.AlmanacTables;
import com.core.app.lucky.calendar.huangli.HuangLiUtils;
import com.core.app.lucky.calendar.huangli.YiJiProvider;

/**
 * The full almanac of one day: lunar date, pillars, 宜 and 忌, officer, clash, spirit, taboo,
 * mansion, the 彭祖 sayings, the directions of the deities and the fortune of each double hour.
 */
public class HuangLiView extends ScrollView {
    private final TextView lunarText;
    private final TextView ganZhiText;
    private final TextView yiText;
    private final TextView jiText;
    private final TextView officerText;
    private final TextView clashText;
    private final TextView tabooText;
    private final TextView mansionText;
    private final TextView pengZuText;
    private final TextView deitiesText;
    private final TextView hoursText;

    public HuangLiView(Context context) {
        super(context);
        // Attaching to this view makes the layout's root the single direct child that a ScrollView
        // holds.
        LayoutInflater.from(context).inflate(R.layout.view_huang_li, this, true);
        lunarText = findViewById(R.id.huangli_lunar);
        ganZhiText = findViewById(R.id.huangli_ganzhi);
        yiText = findViewById(R.id.huangli_yi);
        jiText = findViewById(R.id.huangli_ji);
        officerText = findViewById(R.id.huangli_officer);
        clashText = findViewById(R.id.huangli_clash);
        tabooText = findViewById(R.id.huangli_taboo);
        mansionText = findViewById(R.id.huangli_mansion);
        pengZuText = findViewById(R.id.huangli_pengzu);
        deitiesText = findViewById(R.id.huangli_deities);
        hoursText = findViewById(R.id.huangli_hours);
    }

    public void bindTime(long timeMillis) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        // This cycle index drives the officer, clash, spirit, taboo, 彭祖, deity and hour rows; the
        // sixty-day tables below are indexed with it directly.
        int index = HuangLiUtils.getDayCycleIndex(timeMillis);

        String term = HuangLiUtils.getSolarTerm(calendar);
        // An empty solar term adds nothing; otherwise the term follows the lunar date after one
        // space.
        lunarText.setText(HuangLiUtils.getLunarMonthDay(calendar) + (term.isEmpty() ? "" : " " + term));
        ganZhiText.setText(HuangLiUtils.getGanZhiDate(calendar));
        String[] yiJi = YiJiProvider.getInstance().getYiJi(timeMillis);
        // getYiJi returns null when no table item matches, which leaves both fields blank.
        yiText.setText(yiJi != null ? yiJi[0] : "");
        jiText.setText(yiJi != null ? yiJi[1] : "");
        officerText.setText(HuangLiUtils.getDayOfficer(calendar.get(java.util.Calendar.MONTH) + 1, index));
        clashText.setText(HuangLiUtils.getDayClash(index) + " " + HuangLiUtils.getSpirit(index));
        tabooText.setText(HuangLiUtils.getDayTaboo(index));
        // Dashes in the mansion text are shown as spaces.
        mansionText.setText(HuangLiUtils.getXingXiu(calendar).replace('-', ' '));
        pengZuText.setText(HuangLiUtils.getPengZu(index));

        // Example: index 23 gives stem 3, so the first row reads entry 3 / 2 = 1 and the second
        // reads entry 3 % 5 = 3.
        int stem = index % 10;
        // Order matters: the i-th direction is paired with eightDeities[i] below, so eightDeities
        // needs at least eight entries.
        String[] directions = {
                AlmanacTables.fiveDirectionsPrimary[stem / 2],
                AlmanacTables.fiveDirectionsSecondary[stem % 5],
                AlmanacTables.tenDayDirectionsA[stem],
                AlmanacTables.tenDayDirectionsB[stem],
                AlmanacTables.tenDayDirectionsC[stem],
                AlmanacTables.tenDayDirectionsD[stem],
                AlmanacTables.sixtyDayDirectionsA[index],
                AlmanacTables.sixtyDayDirectionsB[index]};
        StringBuilder deities = new StringBuilder();
        for (int i = 0; i < directions.length; i++) {
            // Entries are joined by two spaces with none before the first, each as a deity name
            // followed by its direction.
            deities.append(i == 0 ? "" : "  ").append(AlmanacTables.eightDeities[i]).append(directions[i]);
        }
        deitiesText.setText(deities);

        // The fortunes string must hold at least twelve characters, one per double hour in branch
        // order, or charAt throws.
        String fortunes = HuangLiUtils.getHourFortunes(index);
        StringBuilder hours = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            // Each of the twelve branches is followed by its fortune character, and the pairs are
            // separated by single spaces.
            hours.append(i == 0 ? "" : " ").append(AlmanacTables.earthlyBranches[i]).append(fortunes.charAt(i));
        }
        hoursText.setText(hours);
    }
}
