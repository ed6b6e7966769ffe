/*
 * Lists integer resource ids for permission-related strings, one per permission kind plus fallback
 * and jump-failure messages, used to fetch their text through Android resources.
 */
package com.qw.soul;

/** A class to define an integer constant. */
public final class R$string {
  /**
   * Each field is a compile-time constant, so code that references it has the value inlined at
   * compile time.
   */
  public static final int permission_calender=2131689592;
  public static final int permission_call=2131689593;
  public static final int permission_camera=2131689594;
  public static final int permission_contact=2131689595;
  public static final int permission_jump_failed=2131689596;
  public static final int permission_location=2131689597;
  public static final int permission_microphone=2131689598;
  public static final int permission_phone_status=2131689599;
  public static final int permission_sensor=2131689600;
  public static final int permission_sms=2131689601;
  public static final int permission_storage=2131689602;
  public static final int permission_undefined=2131689603;
}
