/*
 * Gathers static helpers for the app's business screens, none of which keep state. They check
 * phone numbers and ad titles with regular expressions and work out day differences and day labels
 * on yyyy-MM-dd strings. Others check selection states held in sparse arrays, lists or channel
 * point lists, total the price and ids of every point in a channel list, and read the app's
 * version. Each date helper builds a fresh SimpleDateFormat per call, and parsing uses the
 * device's default time zone. dayBetween and the String getDateInfoSuffix hand their parsed Dates
 * to the Date-based versions. calculatePrice relies on delLastComma to trim its id lists.
 */
package cn.selvavex.huamiaoadc.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import cn.selvavex.huamiaoadc.model.back.ChannelItem;

import com.orhanobut.logger.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 与业务相关的常用工具类
 */

public class CommonUtil {

    /**
     * 是否为手机号码
     *
     * @param mobiles 手机号码
     * @return ture->是手机号码 false->不是手机号码
     */
    public static boolean isMobileNum(String mobiles) {
        String telRegex = "[1][34578]\\d{9}"; // "[1]"代表第1位为数字1，"[34578]"代表第二位可以为34578中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位
        // TextUtils.isEmpty covers null as well as the empty string. matches() must fit the whole
        // string, so the number must be exactly 11 characters, and a longer string with a valid
        // prefix still fails.
        if (TextUtils.isEmpty(mobiles))
            return false;
        else
            return mobiles.matches(telRegex);
    }

    /**
     * 对广告标题进行过滤, 判断是否合格
     *
     * @param adTitle 广告标题
     * @return
     */
    public static boolean filterAdTitle(String adTitle) {
        boolean result;
        if (TextUtils.isEmpty(adTitle)) {
            result = false;
        } else {
            // matches() requires the whole title to fit the pattern: 0 to 19 characters, each
            // taken from the bracketed set of ASCII and full-width punctuation. Empty titles are
            // rejected above, so only lengths 1 to 19 can pass.
            String titleRegex = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]{0,19}";
            result = adTitle.matches(titleRegex);

            Logger.d("判断AdTitle 的格式 adTitle -> %s result -> %s", adTitle, result);
        }
        return result;
    }

    /**
     * 返回两个时间相距多少天
     *
     * @param date1
     * @param date2
     * @return
     */
    public static int daysBetween(Date date1, Date date2) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date1);
        long time1 = cal.getTimeInMillis();
        cal.setTime(date2);
        long time2 = cal.getTimeInMillis();
        // A day is 86,400,000 ms. The long division truncates toward zero, so 47 hours gives 1,
        // and a date2 earlier than date1 gives a negative count.
        long between_days = (time2 - time1) / (1000 * 3600 * 24);
        // Converting through a String to int throws NumberFormatException if the day count is
        // outside the int range.
        return Integer.parseInt(String.valueOf(between_days));
    }

    /**
     * 返回 yyyy-MM-dd 格式的两个时间相距多少天
     *
     * @param startDateStr
     * @param endDateStr
     * @return
     */
    public static int dayBetween(String startDateStr, String endDateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Date startDate = null;
        Date endDate = null;
        try {
            startDate = sdf.parse(startDateStr);
            endDate = sdf.parse(endDateStr);
        } catch (ParseException e) {
            // A parse failure only prints the stack trace. Any date not yet parsed stays null and
            // is still passed to daysBetween.
            e.printStackTrace();
        }
        return daysBetween(startDate, endDate);
    }

    /**
     * 判断 date1 是否是 date2 前面的日期
     *
     * @param startDateStr yyyy-MM-dd 格式的时间
     * @param endDateStr   yyyy-MM-dd 格式的时间
     * @return true -> date1 是 date2 前面的日期 false -> date1 不是前面的日期
     */
    public static boolean isDateBefore(String startDateStr, String endDateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Date startDate = null;
        Date endDate = null;
        try {
            startDate = sdf.parse(startDateStr);
            endDate = sdf.parse(endDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The comparison is strict, so two strings for the same day give false.
        return startDate.before(endDate);
    }

    /**
     * 判断 date1 是否 小于 或者等于 date2
     *
     * @param startDateStr yyyy-MM-dd 格式的时间
     * @param endDateStr   yyyy-MM-dd 格式的时间
     * @return
     */
    public static boolean isDateEqualOrBefore(String startDateStr, String endDateStr) {
        boolean result;
        // TextUtils.equals treats two nulls as equal. Identical text returns true without parsing.
        // Different text that names the same day reaches before() and gives false.
        if (TextUtils.equals(startDateStr, endDateStr)) {
            result = true;
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            Date startDate = null;
            Date endDate = null;
            try {
                startDate = sdf.parse(startDateStr);
                endDate = sdf.parse(endDateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            result = startDate.before(endDate);
        }
        return result;
    }

    /**
     * 判断 date1 是否 等于 date2
     *
     * @param startDateStr yyyy-MM-dd 格式的时间
     * @param endDateStr   yyyy-MM-dd 格式的时间
     * @return
     */
    public static boolean isDateEqual(String startDateStr, String endDateStr) {
        // Compares the text only, with no parsing, so the two strings must be formatted exactly
        // alike to count as equal.
        return TextUtils.equals(startDateStr, endDateStr);
    }

    /**
     * 获取某个日期是今天,还是明天,还是后天等等的信息
     *
     * @param dateStr yyyy-MM-dd 格式的日期字符串
     * @return 日期的信息(今天/明天/后天.etc)
     */
    public static String getDateInfoSuffix(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String suffix = null;
        try {
            // A string that does not parse leaves suffix null, the same result as a day outside
            // the three labelled ones.
            suffix = getDateInfoSuffix(sdf.parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return suffix;
    }

    /**
     * 获取某个日期是今天,还是明天,还是后天等等的信息
     *
     * @param date 为null时返回null
     * @return 日期的信息(今天/明天/后天.etc)
     */
    public static String getDateInfoSuffix(Date date) {
        String suffix = null;
        if (date == null) return null;


        // 今天
        Calendar calendarToday = Calendar.getInstance();
        // Each check takes the current time in the default time zone and moves it forward by whole
        // days, and isSameDay then ignores the time of day. Only one of the three checks can
        // match, so no label overwrites another. A past day, or one three or more days ahead,
        // returns null.
        Date dateToday = calendarToday.getTime();
        if (CommonUtil.isSameDay(date, dateToday)) suffix = "(今天)";

        // 明天
        Calendar calendarTommorrow = Calendar.getInstance();
        calendarTommorrow.add(Calendar.DATE, 1);
        Date dateTommorrow = calendarTommorrow.getTime();
        if (CommonUtil.isSameDay(date, dateTommorrow)) suffix = "(明天)";

        // 后天
        Calendar calDayAfterTommorrow = Calendar.getInstance();
        calDayAfterTommorrow.add(Calendar.DATE, 2);
        Date dateAterTommorrow = calDayAfterTommorrow.getTime();
        if (CommonUtil.isSameDay(date, dateAterTommorrow)) suffix = "(后天)";


        return suffix;

    }


    /**
     * 判断是否为相同的日期
     *
     * @param date1
     * @param date2
     * @return true --> 是相同的日期 false --> 日期不相同
     */
    public static boolean isSameDay(Date date1, Date date2) {
        Calendar calDateA = Calendar.getInstance();
        calDateA.setTime(date1);

        Calendar calDateB = Calendar.getInstance();
        calDateB.setTime(date2);

        // Compares calendar fields in the default time zone. Two instants hours apart on the same
        // local day count as equal, while 23:59 and 00:01 on the next day do not.
        return calDateA.get(Calendar.YEAR) == calDateB.get(Calendar.YEAR)
                && calDateA.get(Calendar.MONTH) == calDateB.get(Calendar.MONTH)
                && calDateA.get(Calendar.DAY_OF_MONTH) == calDateB.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 是否至少有一个被选中了(SparseBooleanArray)
     *
     * @param childCheckList
     * @return true -> 至少有一个点位被选中了 false -> 没有一个点位被选中
     */
    public static boolean isAtLeastOneSelected(SparseBooleanArray childCheckList) {
        boolean isSelected;
        int childSieze = childCheckList.size();
        for (int i = 0; i < childSieze; i++) {
            // Walks the values by index and ignores the keys. An empty array returns false.
            if (childCheckList.valueAt(i)) {
                isSelected = true;
                return isSelected;
            }
        }
        isSelected = false;
        return isSelected;
    }

    /**
     * 是否至少有一个被选中了(List<Boolean>)
     *
     * @param childCheckList
     * @return true -> 至少有一个点位被选中了 false -> 没有一个点位被选中
     */
    public static boolean isAtLeastOneSelected(List<Boolean> childCheckList) {
        boolean isSelected;
        int childSieze = childCheckList.size();
        for (int i = 0; i < childSieze; i++) {
            // Each Boolean is unboxed before the test. An empty list returns false.
            if (childCheckList.get(i)) {
                isSelected = true;
                return isSelected;
            }
        }
        isSelected = false;
        return isSelected;
    }

    /**
     * 是否真的选中了至少一个agent点位
     *
     * @param channelItem
     * @return true -> 至少有一个点位被选中了 false -> 没有一个点位被选中
     */
    public static boolean isAtLeastOneSelected(ChannelItem channelItem) {
        List<ChannelItem.AdcPoint> adcPointList = channelItem.getAdcPoints();
        // A null or empty point list is logged as an error and counts as nothing selected.
        if (adcPointList == null || adcPointList.isEmpty()) {
            Logger.e("判断某渠道下点位,是否至少选择一个时,点位List是空的");
            return false;
        }

        int childSize = adcPointList.size();
        for (int i = 0; i < childSize; i++) {
            if (adcPointList.get(i).getCheck()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否全选了
     *
     * @param childCheckList
     * @return true -> 全部被选中了 false -> 没有全选
     */
    public static boolean isSelectedAll(SparseBooleanArray childCheckList) {
        boolean isSelected;
        int childSize = childCheckList.size();
        for (int i = 0; i < childSize; i++) {
            // An empty array has no unselected entry, so it returns true, the opposite of
            // isAtLeastOneSelected on the same input.
            if (!childCheckList.valueAt(i)) {
                isSelected = false;
                return isSelected;
            }
        }
        return true;
    }

    /**
     * 是否全选了
     *
     * @param childCheckList
     * @return true -> 全部被选中了 false -> 没有全被选中
     */
    public static boolean isSelectedAll(List<Boolean> childCheckList) {
        boolean isSelected;
        int childSize = childCheckList.size();
        for (int i = 0; i < childSize; i++) {
            // Same rule as the SparseBooleanArray version: an empty list returns true.
            if (!childCheckList.get(i)) {
                isSelected = false;
                return isSelected;
            }
        }
        return true;
    }

    /**
     * Returns false at the first point whose getCheck() is false. An empty list returns true, and
     * the list must not be null.
     */
    public static boolean isAllPointsSelected(List<ChannelItem.AdcPoint> adcPointList) {
        boolean isSelected;
        int childSize = adcPointList.size();
        for (int childPos = 0; childPos < childSize; childPos++) {
            if (!adcPointList.get(childPos).getCheck()) {
                isSelected = false;
                return isSelected;
            }
        }
        return true;
    }

    /**
     * 计算总金额, 根据所有选中的点位
     *
     * @param channelItems 所有的渠道及每个渠道下的点位
     * @return Object[0] -> int 渠道的数量
     * Object[1] -> int 总的广告机点位数量
     * Object[2] -> String 选中的渠道的ID
     * Object[3] -> String 选中的点位的ID
     * Object[4] -> float 金额
     * Object[5] -> List<ChannelItem> 选中的渠道及点位的数据
     */
    public static Object[] calculatePrice(List<ChannelItem> channelItems) {
        float totlaMoney = 0;
        int totalAgentCount = 0;
        int totalPointCount = 0;
        StringBuilder pointIdsSB = new StringBuilder();
        StringBuilder agentIdsSB = new StringBuilder();

        // A null list throws at once. The empty result below is returned only for an empty list.
        if (channelItems == null) {
            throw new NullPointerException("channelItem List is null");
        }

        // 没有选择任何渠道下的点位
        if (channelItems.isEmpty()) {
            return new Object[]{0, 0, "", "", 0.0f, new ArrayList<ChannelItem>()};
        }

        // 数据不为空的时候,条件正常去转换
        ArrayList<ChannelItem> selectedChannelList = (ArrayList<ChannelItem>) channelItems;

        int groupSize = channelItems.size();

        for (int groupPos = 0; groupPos < groupSize; groupPos++) {
            ChannelItem channelItemTmp = channelItems.get(groupPos);

            // Every channel is counted and its id appended, even one with no points. delLastComma
            // trims the trailing comma at the end.
            agentIdsSB.append(channelItemTmp.getId()).append(",");
            totalAgentCount++; // 总的Agent数量, 也是在这里计算的

            // 渠道点位List
            List<ChannelItem.AdcPoint> adcPointList = channelItemTmp.getAdcPoints();
            int childSize = adcPointList.size();
            for (int childPos = 0; childPos < childSize; childPos++) {
                ChannelItem.AdcPoint adcPointTmp = adcPointList.get(childPos);
                // This changes the input: every point is set checked and its limit price is added
                // whatever its earlier state, so the total covers all the points passed in.
                adcPointTmp.setCheck(true);

                float childPrice = adcPointTmp.getLimitPrice();
                totlaMoney = totlaMoney + childPrice;
                totalPointCount++;

                pointIdsSB.append(adcPointTmp.getId()).append(",");
            }
        }

        // For example, channel A with points priced 10 and 5.5 plus channel B with one point
        // priced 2 gives {2, 3, "A,B", the three point ids, 17.5f, the same list}. If no channel
        // has points, the point-id string is empty, and delLastComma logs an error but still
        // returns it.
        return new Object[]{totalAgentCount, totalPointCount, delLastComma(agentIdsSB.toString()), delLastComma(pointIdsSB.toString()), totlaMoney, selectedChannelList};
    }

    /**
     * 删除String 的最后一个","
     *
     * @param originalString
     * @return
     */
    public static String delLastComma(String originalString) {
        String realParsentString;
        Logger.d("delLastComma -> %s",originalString);
        // Only one trailing comma is removed, so "1,2," becomes "1,2". Because the string ends
        // with a comma, lastIndexOf finds that last character. A string without a trailing comma,
        // including an empty string, is returned unchanged after an error log.
        if (originalString.endsWith(",")) {
            realParsentString = originalString.substring(0, originalString.lastIndexOf(","));
        } else {
            Logger.e("String 不是以','结尾,the String original is not end with ','");
            realParsentString = originalString;
        }
        return realParsentString;
    }


    /**
     * 获取APP的当前版本号
     * @param ctx
     * @return [versionName, versionCode]
     */
    public static Object[] getAPPLocalVersion(Context ctx) {
        PackageManager manager = ctx.getPackageManager();

        Object[] objects = new Object[2];
        try {
            // Flag 0 asks for no extra package data. If the lookup throws, both slots stay null,
            // so callers must check them before casting.
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
            String localVersionName = info.versionName;
            int localVersionCode = info.versionCode;
            objects[0] = localVersionName;
            // versionCode is boxed into an Integer, so callers cast Object[1] to Integer, not int.
            objects[1] = localVersionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return objects;
    }
}
