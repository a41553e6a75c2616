/*
 * Lets the dependency component inject the fields of a HistoriAbsensiActivity.
 */
package com.jaltavex.marrykhamitramustika.lapabsensi;

public interface HistoriAbsensiActivity_GeneratedInjector {
  void injectHistoriAbsensiActivity(HistoriAbsensiActivity historiAbsensiActivity);
}
