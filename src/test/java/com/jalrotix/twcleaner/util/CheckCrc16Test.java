package com.jalrotix.twcleaner.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class CheckCrc16Test {

  /** The AP frames' CRC: CRC-16/MODBUS as 4 hex digits, high byte first (what checkCrc compares). */
  @Test
  public void crcOfKnownData() {
    assertEquals("4B37", CheckCrc16.getCRC32("123456789".getBytes()));
    assertEquals("BF17", CheckCrc16.getCRC32(HexUtil.hexStringToBytes("7F0210000001200000085457413830313031")));
    assertEquals("FFFF", CheckCrc16.getCRC32(new byte[0]));
  }
}
