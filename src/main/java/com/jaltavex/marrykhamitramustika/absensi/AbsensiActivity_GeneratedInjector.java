/*
 * Declares the method that injects an AbsensiActivity's members; ActivityC implements it.
 */
package com.jaltavex.marrykhamitramustika.absensi;

public interface AbsensiActivity_GeneratedInjector {
  void injectAbsensiActivity(AbsensiActivity absensiActivity);
}
