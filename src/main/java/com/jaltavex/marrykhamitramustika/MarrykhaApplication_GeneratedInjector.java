/*
 * Declares the one method that injects a MarrykhaApplication's members; SingletonC implements it.
 */
package com.jaltavex.marrykhamitramustika;

public interface MarrykhaApplication_GeneratedInjector {
  void injectMarrykhaApplication(MarrykhaApplication marrykhaApplication);
}
