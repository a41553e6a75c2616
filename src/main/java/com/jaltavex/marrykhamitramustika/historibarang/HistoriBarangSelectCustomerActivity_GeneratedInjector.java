/*
 * Declares the method through which Hilt injects HistoriBarangSelectCustomerActivity's fields.
 */
package com.jaltavex.marrykhamitramustika.historibarang;

public interface HistoriBarangSelectCustomerActivity_GeneratedInjector {
  void injectHistoriBarangSelectCustomerActivity(
      HistoriBarangSelectCustomerActivity historiBarangSelectCustomerActivity);
}
