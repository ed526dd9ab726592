/*
 * Turns amounts into display text through one shared NumberFormat, mostly prefixed with the
 * currency sign. Each method first rounds the value half-up with BigDecimal, usually to two
 * places, and then lets the format drop trailing zeros. Several methods change the format's
 * fraction-digit limits for one call and restore them, so between calls it keeps one to two
 * fraction digits. The span variants size the sign and the tail of the text apart from the middle.
 */
package com.bb.aa.util;

import android.annotation.SuppressLint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.bb.aa.util.ConfigUtils;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

@SuppressLint("DefaultLocale")
public class PriceFormatter {
    public static BigDecimal ZERO = new BigDecimal(0);
    public static BigDecimal HUNDRED = new BigDecimal(100);

    //货币
    public static String rupeeSymbol = "\u20B9";

    /**
     * The English locale gives a '.' decimal point on any device, and with grouping off 1234.5
     * prints as "1234.5". With one to two fraction digits, 3 prints "3.0" and 2.5 prints "2.5".
     */
    public static NumberFormat numberFormat;

    static {
        numberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH);
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(1);
        numberFormat.setGroupingUsed(false);
    }

    public static SpannableString formatSpannedPrice(double price, int headSize, int bodySize) {
        String text = rupeeSymbol +
                numberFormat.format(BigDecimal.valueOf(price).setScale(2, BigDecimal.ROUND_HALF_UP));

        if (text.length() <= 2) {
            text += ".0";
        }
        SpannableString spannableString = new SpannableString(text);

        // For 12.5 the text is the sign plus "12.5", five characters: index 0 gets headSize, 1 to
        // 3 ("12") gets bodySize, and 3 to 5 (".5") gets headSize. With two decimals, as for
        // 12.25, the body is "12." and the tail is "25".
        spannableString.setSpan(new AbsoluteSizeSpan(ConfigUtils.sp2px(headSize)),
                0,
                1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        spannableString.setSpan(new AbsoluteSizeSpan(ConfigUtils.sp2px(bodySize)),
                1,
                text.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        spannableString.setSpan(new AbsoluteSizeSpan(ConfigUtils.sp2px(headSize)),
                text.length() - 2,
                text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );


        return spannableString;
    }

    public static String formatPrice(double price) {
        return rupeeSymbol +
                numberFormat.format(BigDecimal.valueOf(price).setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    public static String formatPriceTrimmed(double price) {
        // A minimum of zero lets whole amounts drop the decimal, and the default of one is
        // restored afterwards. The 0.00001 nudge comes before half-up rounding, so 3 prints "3"
        // and 2.345 becomes 2.34501 and prints "2.35".
        numberFormat.setMinimumFractionDigits(0);
        StringBuilder sb = new StringBuilder(rupeeSymbol);
        sb.append(numberFormat.format(BigDecimal.valueOf(price + 0.00001).setScale(2, BigDecimal.ROUND_HALF_UP)));
        numberFormat.setMinimumFractionDigits(1);
        return sb.toString();
    }

    public static String formatPriceDecimal(BigDecimal price) {
        numberFormat.setMinimumFractionDigits(0);
        StringBuilder sb = new StringBuilder(rupeeSymbol);
        sb.append(numberFormat.format(price.setScale(2, BigDecimal.ROUND_HALF_UP)));
        numberFormat.setMinimumFractionDigits(1);
        return sb.toString();
    }

    /**
     * 最多保留两位的数字
     */
    public static String formatAmount(double price) {
        numberFormat.setMinimumFractionDigits(0);
        String strPrice = numberFormat.format(BigDecimal.valueOf(price + 0.00001).setScale(2, BigDecimal.ROUND_HALF_UP));
        numberFormat.setMinimumFractionDigits(1);
        return strPrice;
    }

    /**
     * scale sets the rounding places, but the format still prints at most two fraction digits:
     * with scale 3, 1.2345 rounds to 1.235 and then the format's own rounding prints "1.24".
     */
    public static String formatAmountScaled(double price, int scale) {
        numberFormat.setMinimumFractionDigits(0);
        String strPrice = numberFormat.format(BigDecimal.valueOf(price + 0.00001).setScale(scale, BigDecimal.ROUND_HALF_UP));
        numberFormat.setMinimumFractionDigits(1);
        return strPrice;
    }

    /**
     * 保留2位小数数字
     */
    public static String formatTwoDecimals(double number) {
        return numberFormat.format(BigDecimal.valueOf(number).setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    /**
     * Empty, null or unparsable text gives "0.0"; "7" gives "7.0" and "1.234" gives "1.23".
     */
    public static String formatString(String value) {
        if (TextUtils.isEmpty(value)) {
            return "0.0";
        } else {
            try {
                return formatTwoDecimals(Double.parseDouble(value));
            } catch (Exception e) {
                return "0.0";
            }
        }
    }

    /**
     * 最多至保留一位的数字
     */
    public static String formatOneDecimal(double number) {
        // With a maximum of one digit, 3.14 is nudged and rounded to 3.14, and the format then
        // prints "3.1"; the two-digit maximum is restored afterwards.
        numberFormat.setMaximumFractionDigits(1);
        String value = numberFormat.format(BigDecimal.valueOf(number + 0.00001).setScale(2, BigDecimal.ROUND_HALF_UP));
        numberFormat.setMaximumFractionDigits(2);
        return value;
    }

    /**
     * 至少保留两位的数字
     */
    public static String formatAtLeastTwo(double number) {
        // A minimum of two digits pads the result, so 3 prints "3.00".
        numberFormat.setMinimumFractionDigits(2);
        String value = numberFormat.format(BigDecimal.valueOf(number + 0.00001).setScale(2, BigDecimal.ROUND_HALF_UP));
        numberFormat.setMinimumFractionDigits(1);
        return value;
    }

    public static void setPriceText(double price, TextView textView) {
        // The view's pixel text size goes through ConfigUtils.px2sp; the sign and the last two
        // characters are set 2 smaller and the middle 2 larger, so 14 gives 12 and 16.
        int size = (int)textView.getTextSize();
        size = ConfigUtils.px2sp(size);

        textView.setText(formatSpannedPrice(price, size - 2, size + 2));
    }

    @SuppressLint("SetTextI18n")
    public static void setPriceTextSimple(double price, TextView textView) {
        if (textView == null) return;
        textView.setText(rupeeSymbol + numberFormat.format(BigDecimal.valueOf(price).setScale(2, BigDecimal.ROUND_HALF_UP)));
    }
}
