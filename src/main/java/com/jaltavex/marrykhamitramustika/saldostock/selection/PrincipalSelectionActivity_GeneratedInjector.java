/*
 * Declares the hook through which Hilt injects dependencies into a PrincipalSelectionActivity.
 */
package com.jaltavex.marrykhamitramustika.saldostock.selection;

public interface PrincipalSelectionActivity_GeneratedInjector {
  void injectPrincipalSelectionActivity(PrincipalSelectionActivity principalSelectionActivity);
}
