/*
 * Holds static settings for the SDK bridge: the channel name used in payment and more-pay calls,
 * and a table that maps amount text to a store product id, which getAppstoreId searches when no id
 * is given.
 */
package com.dravirel.bfqst;

public class SyConfig {
    public static String channel = "bf_eyou_kr"; //具体渠道名
    // 金额 -> appstore商品id
    public static String[][] appstore_ids = {
            {"7.5", "com.kreyougame.ariel.999"},
            { "2.55", "com.kreyougame.ariel.349"},
            {"4.25", "com.kreyougame.ariel.599"},
            {"8.5", "com.kreyougame.ariel.1099"},
            {"25.5", "com.kreyougame.ariel.3199"},
            {"42.5", "com.kreyougame.ariel.5399"},
            {"85.0", "com.kreyougame.ariel.10999"},
            {"170.0", "com.kreyougame.ariel.20999"},
            {"0.95", "com.kreyougame.ariel.99"},
            {"1.9", "com.kreyougame.ariel.199"},
            {"27.0", "com.kreyougame.ariel.2799"},
            {"232.0", "com.kreyougame.ariel.25999"},
    };
}
