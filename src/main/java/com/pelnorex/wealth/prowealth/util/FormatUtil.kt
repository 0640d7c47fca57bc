/*
 * Formats money and dates for display. money2CN spells an amount in Chinese capital numerals by
 * reading its whole-cent value digit by digit, starting from the lowest. The date helpers create a
 * new China-locale SimpleDateFormat on each call. The yuan and 万 helpers scale by 10,000 and treat
 * null as 0.0.
 */
package com.pelnorex.wealth.prowealth.util

import java.math.BigDecimal
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 金额与日期格式化工具
 */
object FormatUtil {
    private val CN_UPPER_NUMBER = arrayOf("零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖")
    /** 分 角 圆 拾 佰 仟 万 拾 佰 仟 亿 拾 佰 仟 兆 拾 佰 仟 */
    private val CN_UPPER_MONETRAY_UNIT = arrayOf("分", "角", "圆", "拾", "佰", "仟", "万", "拾", "佰", "仟", "亿", "拾", "佰", "仟", "兆", "拾", "佰", "仟")
    private const val CN_NEGATIVE = "负" //负数
    private const val CN_ZEOR_FULL = "零" + "元" + "整" //金额为零时的输出
    private const val CN_FULL = "整"
    private const val MONEY_PRECISION = 2
    private const val WAN = 10000

    /**
     * 将 Double类型的数字金额转换成中文大写金额(支持到千兆)
     */
    fun money2CN(money: Double?): String {
        if (null == money) return ""
        // Going through toString keeps the double's short decimal form, so 0.1 becomes exactly 0.1
        // rather than its binary expansion.
        val decimal = BigDecimal(money.toString())
        val sb = StringBuffer()
        decimal.apply {
            // 获取数字符号
            val signum = signum()
            // zero,return "零元整"
            if (signum == 0) {
                return CN_ZEOR_FULL
            }
            // significant integer
            var integerPart = movePointRight(MONEY_PRECISION).setScale(0, BigDecimal.ROUND_HALF_UP).abs().toLong()
            // A nonzero amount that rounds to 0 cents is zero too.
            if (integerPart == 0L) {
                return CN_ZEOR_FULL
            }
            val pointPart = integerPart % 100
            var cursor = 0
            var fullcount = 0
            var needZero = 0
            // 无小数位时从 '圆' 开始输出
            if (pointPart <= 0) {
                integerPart /= 100
                cursor = 2
                needZero = 1
            }
            // 分位为零时从 '角' 开始输出
            if (pointPart > 0 && pointPart % 10 <= 0) {
                integerPart /= 10
                cursor = 1
                needZero = 1
            }
            // Digits are prepended from lowest to highest; needZero lets one 零 stand for a run of
            // zeros and prints none below the lowest nonzero digit, while fullcount counts the
            // zeros just seen.
            while (integerPart > 0) {
                val number = (integerPart % 10).toInt()
                if (number > 0) {
                    // 控制 '万' 的输出
                    if (cursor == 9 && fullcount >= 3) {
                        sb.insert(0, CN_UPPER_MONETRAY_UNIT[6])
                    }
                    // 控制 '亿' 的输出
                    if (cursor == 13 && fullcount >= 3) {
                        sb.insert(0, CN_UPPER_MONETRAY_UNIT[10])
                    }
                    sb.insert(0, CN_UPPER_MONETRAY_UNIT[cursor])
                    sb.insert(0, CN_UPPER_NUMBER[number])
                    needZero = 0
                    fullcount = 0
                } else {
                    fullcount++
                    if (needZero == 0) {
                        sb.insert(0, CN_UPPER_NUMBER[number])
                    }
                    // 控制 '圆' '万' '亿' 的输出
                    when (cursor) {
                        // 圆 is written even when its digit is zero, so 10 yuan reads 壹拾圆整.
                        2 -> {
                            if (integerPart > 0) {
                                sb.insert(0, CN_UPPER_MONETRAY_UNIT[cursor])
                            }
                        }

                        else -> {
                            // Matches 万, 亿 and 兆. integerPart % 1000 spans this zero digit and the
                            // next two, so the unit appears only if one of those two is nonzero,
                            // and the 仟 place is left to the checks above.
                            if ((cursor - 2) % 4 == 0 && integerPart % 1000 > 0)
                                sb.insert(0, CN_UPPER_MONETRAY_UNIT[cursor])
                        }
                    }
                    needZero = 1
                }
                cursor++
                integerPart /= 10
            }
            if (signum == -1) {
                sb.insert(0, CN_NEGATIVE)
            }
            // 输出无小数位
            if (pointPart <= 0) {
                // 以“整”结尾
                sb.append(CN_FULL)
            }
        }
        return sb.toString()
    }

    fun formatDateZone(dateZone: String, targetFormat: String = "yyyy-MM-dd"): String {
        return formatDate(dateZone2Date(dateZone), targetFormat)
    }

    fun dateZone2Date(dateZone: String): Date {
        // Replaces the last colon and everything after it with 00, so a trailing +08:00 becomes
        // +0800, a form the z pattern accepts when parsing; a string that does not match throws
        // ParseException.
        val date = dateZone.replace(Regex(":[^:]*$"), "00")
        // XXX 注意SimpleDateFormat是非线程安全的,不要做成静态变量,也不要在多个线程间共享
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSz", Locale.CHINA) // 此处时区要用表达式"z"而不是"Z"
        return sdf.parse(date)
    }

    fun formatDate(date: Date, targetFormat: String = "yyyy-MM-dd"): String {
        val sdf = SimpleDateFormat(targetFormat, Locale.CHINA)
        return sdf.format(date)
    }

    fun formatDate(time: Long, pattern: String = "yyyy-MM-dd"): String {
        val sdf = SimpleDateFormat(pattern, Locale.CHINA)
        // SimpleDateFormat.format(Object) treats the Long as milliseconds since the epoch.
        return sdf.format(time)
    }

    fun formatMoney(money: Double, scale: Int = 2): String {
        // Uses exactly scale decimals with grouping separators, so 12345.678 at scale 2 gives
        // 12,345.68.
        val numberFormat = NumberFormat.getInstance(Locale.CHINA)
        // 小数位数固定为 scale
        numberFormat.maximumFractionDigits = scale
        numberFormat.minimumFractionDigits = scale
        return numberFormat.format(money)
    }

    /**
     * 输入单位元
     * [scale] 必须大于0,否则会四舍五入丢弃小数后面的值
     */
    fun formatYuan2Wan(money: Double?, scale: Int = 2): String {
        // Null counts as zero, and 25000 yuan at scale 2 formats as 2.50.
        val money2Double = money ?: 0.0
        return formatMoney(money2Double / WAN, scale)
    }

    fun formatWan2Yuan(money: Double?, scale: Int = 2): String {
        val money2Double = money ?: 0.0
        return formatMoney(money2Double * WAN, scale)
    }

    fun yuan2Wan(money: Double?): Double {
        val money2Double = money ?: 0.0
        return money2Double / WAN
    }

    fun wan2Yuan(money: Double?): Double {
        val money2Double = money ?: 0.0
        return money2Double * WAN
    }

    /**
     * 给金额设置不可见
     */
    fun getDisplayText(money: String, visible: Boolean): String {
        // Always six asterisks, whatever the length of money.
        return if (visible) {
            money
        } else {
            "******"
        }
    }

}
