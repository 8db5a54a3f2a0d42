/*
 * Route keys for native menu items; MtBaseFragment.getGoActivity compares four of them
 * case-insensitively after stripping any query string.
 */
package com.valrotor.luqu.app;

public class ActivityModelConfig {
    public static final String commonShare = "Common/Share";
    public static final String publish = "moments/publish";
    public static final String commonChatRoom = "Xiaoke/ChatRoom";
    public static final String commonScan = "common/scan";
    public static final String new_details = "news/details";
}
