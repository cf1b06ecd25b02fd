/*
 * Computes a 16-bit checksum over a byte array and returns it as four hex digits. A null or empty
 * array leaves the start value and gives "FFFF".
 */
package com.jalrotix.twcleaner.util;

import java.util.Locale;

/**
 * AP配网帧的校验：CRC-16/MODBUS（初值0xFFFF，多项式0xA001反射），结果为4位大写十六进制（高字节在前）
 */
public class CheckCrc16 {

    public static String getCRC32(byte[] bytes) {
        int crc = 0xFFFF;
        if (bytes != null) {
            for (byte b : bytes) {
                // The mask stops negative bytes from sign-extending. A single 0x00 byte ends as
                // 0x40BF, printed "40BF".
                crc ^= (b & 0xFF);
                for (int i = 0; i < 8; i++) {
                    if ((crc & 0x0001) != 0) {
                        crc = (crc >> 1) ^ 0xA001;
                    } else {
                        crc >>= 1;
                    }
                }
            }
        }
        return String.format(Locale.US, "%04X", crc & 0xFFFF);
    }
}
