// Stand-in for the Aliyun player's error codes (only those the stand-in player reports).
package com.aliyun.player.bean;

public enum ErrorCode {
    /** The play source has no address. */
    ERROR_DATASOURCE_EMPTYURL,
    /** A local file source does not exist. */
    ERROR_GENERAL_EIO,
    /** The VOD service refused the credentials (missing play auth or STS token). */
    ERROR_SERVER_POP_UNKNOWN
}
