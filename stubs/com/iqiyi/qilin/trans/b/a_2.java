// Stand-in for the iQIYI Qilin tracking SDK's log levels (obfuscated names kept as the code calls them).
package com.iqiyi.qilin.trans.b;

public enum a_2 {
    LOG_DEBUG,
    LOG_NONE
}
