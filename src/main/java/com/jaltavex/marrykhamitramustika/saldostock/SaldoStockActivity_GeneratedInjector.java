/*
 * Declares the hook through which Hilt injects dependencies into a SaldoStockActivity.
 */
package com.jaltavex.marrykhamitramustika.saldostock;

public interface SaldoStockActivity_GeneratedInjector {
  void injectSaldoStockActivity(SaldoStockActivity saldoStockActivity);
}
