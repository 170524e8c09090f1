// Stand-in for the iQIYI Qilin tracking SDK's log switch (obfuscated names kept as the code calls them).
package com.iqiyi.qilin.trans;

public final class a_2 {
    private static com.iqiyi.qilin.trans.b.a_2 level;

    private a_2() {
    }

    public static void a(com.iqiyi.qilin.trans.b.a_2 logLevel, boolean flag, String tag) {
        level = logLevel;
    }
}
